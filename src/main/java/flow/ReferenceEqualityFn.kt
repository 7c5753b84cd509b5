package flow

/**
 * Despite the name, this compares with ==, so equals() decides, not identity.
 */
object ReferenceEqualityFn {
    /**
     * The default equivalence comparator.
     */
    val DEFAULT_COMPARATOR = areEquivalent@{ a: Any?, b: Any? ->
        return@areEquivalent a == b
    }
}
