// Stand-in for the obfuscated image loader's queue order, written from BaseApplication's call: the name of a UIL 1.9.5 QueueProcessingType.
package com.a.a.b.a;

public enum h {
	LIFO
}
