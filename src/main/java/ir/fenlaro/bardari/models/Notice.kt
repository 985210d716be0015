package ir.fenlaro.bardari.models

/**
 * Pregnancy notice payload. Nothing reads its fields yet, so it declares none and Gson skips every
 * key.
 */
class Notice
