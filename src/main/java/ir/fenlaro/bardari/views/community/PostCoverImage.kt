/*
 * A separate view type for post covers, keeping the base class's shape.
 */
package ir.fenlaro.bardari.views.community

import android.content.Context

class PostCoverImage(context: Context) : EducationImageViewBase(context)
