/*
 * Delegates to ProfileReportPdf to build a report file for the store's owner from the given text.
 */
package ir.fenlaro.bardari.activities.tools.design

import ir.fenlaro.bardari.activities.profile.ProfileReportPdf
import java.io.File

internal fun PersonalToolsActivity.createPdfFile(text: String): File {
    return ProfileReportPdf.create(applicationContext, model.store.owner, text)
}
