package ir.fenlaro.bardari.models

/**
 * Enum class for childbirth type.
 */
enum class ChildbirthType {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() and values().
     */
    NATURAL, CESAREAN
}
