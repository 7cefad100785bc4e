/*
 * Rebuilds a KFunction for a lambda or function object from the @Metadata annotation on its class.
 * The d1 and d2 strings are decoded into a name resolver and a function proto. A descriptor is
 * then loaded via MemberDeserializer::loadFunction and wrapped as a KFunction.
 */
package app.reflect

import kotlin.reflect.KFunction
import fj.i0_2
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMetadataVersion
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import fj.j_2
import kotlin.Function
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

fun <R> Function<R>.reflectFunction(): KFunction<R>? {
    val metadata = javaClass.getAnnotation(Metadata::class.java) ?: return null
    // A class without metadata, or with an empty d1 array, yields null rather than throwing.
    val strings = metadata.d1.takeUnless(Array<String>::isEmpty) ?: return null
    val pair = JvmProtoBufUtil.readFunctionDataFrom(strings, metadata.d2)
    val nameResolver = pair.first
    val proto = pair.second
    // The flag is true only when the 8 bit is set in xi. For example, xi = 10 gives true and xi =
    // 2 gives false.
    val metadataVersion = JvmMetadataVersion(metadata.mv, (metadata.xi and 8) != 0)
    val typeTable = TypeTable(proto.typeTable)

    val descriptor = i0_2.h(
        javaClass,
        proto,
        nameResolver,
        typeTable,
        metadataVersion,
        MemberDeserializer::loadFunction,
    )
    @Suppress("UNCHECKED_CAST")
    return j_2(fj.b_2.d, descriptor) as KFunction<R>
}
