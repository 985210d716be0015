/*
 * Lists the three life stages a UserProfile can be in.
 */
package ir.fenlaro.bardari.models

enum class UserStatus {
    PRE_PREGNANCY,
    PREGNANT,
    PARENT
}
