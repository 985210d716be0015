package ir.fenlaro.bardari.models

/**
 * Enum class for child gender.
 */
enum class ChildGender {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() and values().
     */
    MALE, FEMALE
}
