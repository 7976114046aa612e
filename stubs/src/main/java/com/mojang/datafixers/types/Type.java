// Stand-in for DataFixerUpper's data-fixer Type (com.mojang.datafixers.types.Type); only passed as null.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
