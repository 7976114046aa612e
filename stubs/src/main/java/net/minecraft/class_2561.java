// Stand-in for Minecraft's Text (net/minecraft/text/Text): literal or translatable text with a style and siblings.
package net.minecraft;

public interface class_2561 {
    /** The plain string: own content (translated and formatted) followed by the siblings'. */
    String getString();

    class_5250 method_27661();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }
}
