/*
 * Reuses the guide list screen unchanged, and stays open for subclassing.
 */
package ir.fenlaro.bardari.activities.tools

import ir.fenlaro.bardari.activities.tools.design.GuideListActivity

open class AllowedFoodsActivity : GuideListActivity()
