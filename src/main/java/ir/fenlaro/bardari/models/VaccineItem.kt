/*
 * Holds a title, a read-only list of strings and a mutable expanded flag.
 */
package ir.fenlaro.bardari.models

/**
 * Only isExpanded can change later; it defaults to false.
 */
class VaccineItem(val title: String, val children: List<String>, var isExpanded: Boolean = false)
