package app.reflect

import cj.g_2
import fj.i0_2
import fj.j_2
import li.c_2
import xk.v_2

fun <R> c_2<R>.reflectFunction(): g_2<R>? {
    // Returns null when the class has no Kotlin Metadata annotation or its d1 data is empty.
    val metadata = javaClass.getAnnotation(Metadata::class.java) ?: return null
    val strings = metadata.d1.takeUnless(Array<String>::isEmpty) ?: return null
    val pair = jk.g_2.j(strings, metadata.d2)
    val nameResolver = pair.a()
    val proto = pair.b()
    // Bit 8 of xi is passed as a flag together with the mv version.
    val metadataVersion = jk.e_2(metadata.mv, (metadata.xi and 8) != 0)
    val typeTable = hk.g_2(proto.h0())

    val descriptor = i0_2.h(
        javaClass,
        proto,
        nameResolver,
        typeTable,
        metadataVersion,
        v_2::j,
    )
    @Suppress("UNCHECKED_CAST")
    return j_2(fj.b_2.d, descriptor) as g_2<R>
}
