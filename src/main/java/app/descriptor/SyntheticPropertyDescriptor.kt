/*
 * Describes a property built from a getter and an optional setter: the getter supplies modality,
 * visibility and source, the overridden property supplies the name, and setterMethod != null is
 * passed on as a flag.
 */
package app.descriptor

import annotations.Annotations
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.MethodDescriptor
import descriptors.PropertyDescriptor

class SyntheticPropertyDescriptor(
    ownerDescriptor: ClassDescriptor,
    private val getterMethod: MethodDescriptor,
    private val setterMethod: MethodDescriptor?,
    private val overriddenProperty: PropertyDescriptor
) : PropertyDescriptorBase(
    ownerDescriptor,
    Annotations.EMPTY,
    getterMethod.modality,
    getterMethod.visibility,
    setterMethod != null,
    overriddenProperty.name,
    getterMethod.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
