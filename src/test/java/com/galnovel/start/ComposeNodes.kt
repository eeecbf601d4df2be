package com.galnovel.start

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties

/** A Compose screen's texts and taps, read from its semantics as accessibility reads them. */
object ComposeNodes {
    /** The texts shown under the view, a tappable one marked "(tap)". */
    @JvmStatic
    fun texts(view: View): List<String> = nodes(view).mapNotNull { node ->
        text(node)?.let { if (node.config.contains(SemanticsActions.OnClick)) "$it (tap)" else it }
    }

    /** Taps the tappable node that shows the text; false when none does. */
    @JvmStatic
    fun tap(view: View, text: String): Boolean {
        val node = nodes(view).firstOrNull { text(it) == text && it.config.contains(SemanticsActions.OnClick) } ?: return false
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    private fun text(node: SemanticsNode): String? =
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString(" ") { it.text }

    private fun nodes(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> walk(view.semanticsOwner.rootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
}
