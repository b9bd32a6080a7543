package facemodels

import android.graphics.Rect

/** A face found in the picked image: its position in the list and its box in image pixels. */
data class Face(val id: Int, val box: Rect)
