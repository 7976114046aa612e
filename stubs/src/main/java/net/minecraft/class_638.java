// Stand-in for Minecraft's ClientWorld (net/minecraft/client/world/ClientWorld): a client-side level.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) {
        super(key, true);
    }

    /** The server's world time, as the time update packet sets it. */
    public void method_29089(long time) {
        this.time = time;
    }
}
