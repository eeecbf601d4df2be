/*
 * Card view that shows a title, icons and an expandable list of connection checks. Each click
 * flips between a collapsed list and a list grown to its content, rotating the logo, and the
 * expanded flag records the current state. Checks and the details listener are passed straight to
 * the adapter. setSummaryState updates the subtitle and status icon and starts the icon's
 * animation.
 */
package com.galnovel.lorrotro.sylatra.view

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import app.sylatra.ConnectionCheck
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ui.SylaTraAdapter
import app.network6.AttrIds
import com.galnovel.lorrotro.sylatra.SylaTraResultMapper
import javax.inject.Inject
import ui.util.ViewHeightAnimator
import viewbinding.ScreenBinding

class SylaTraSummaryCardView
constructor(
    context: Context, attrs: AttributeSet?
) : BaseSylaTraSummaryCardView(context, attrs) {

    private val binding = ScreenBinding.inflate(LayoutInflater.from(context), this, true)
    private val checkAdapter: SylaTraAdapter
    private var expanded = false
    var onExpandListener: (SylaTraSummaryCardView) -> Unit = { }
    val animationDuration = 200L

    @Inject lateinit var checkerResultMapper: SylaTraResultMapper

    init {
        if (attrs != null) {
            // Styled attributes are read only when the view is inflated with attrs. The TypedArray
            // must be recycled after use.
            val typedArray = context.obtainStyledAttributes(attrs, AttrIds.STYLEABLE)
            binding.titleText.text = typedArray.getString(AttrIds.TITLE)
            binding.iconOne.setImageDrawable(typedArray.getDrawable(AttrIds.ICON))
            typedArray.recycle()
        }

        checkAdapter = SylaTraAdapter(LayoutInflater.from(getContext()), this.resources, detailsClickListener = { _, _ -> }, checkerResultMapper)

        binding.list.setHasFixedSize(true)
        binding.list.adapter = checkAdapter

        // Collapsing the list here makes the card start in the state that matches expanded being
        // false.
        animateChecksIn()
        setOnClickListener { toggleExpanded() }
    }

    private fun animateChecksIn() {
        ViewHeightAnimator.collapse(binding.list, animationDuration)
    }

    private fun toggleExpanded() {
        if (expanded) {
            ViewHeightAnimator.flipBack(binding.logo, animationDuration)
            ViewHeightAnimator.collapse(binding.list, animationDuration)
        } else {
            ViewHeightAnimator.flipForward(binding.logo, animationDuration)
            ViewHeightAnimator.expandToContent(binding.list, animationDuration)
            // The listener fires only on expanding, never on collapsing.
            onExpandListener(this)
        }
        // The flag flips after the animations are started, so the next click takes the other
        // branch.
        expanded = !expanded
    }

    private fun hideChecks() {
        if (expanded) {
            // When the list is open, it is resized to its current content at once, with zero
            // duration; a collapsed list is left alone.
            ViewHeightAnimator.resizeToContent(binding.list, 0L)
        }
    }

    fun notifyCheckChanged(position: Int) {
        // Check positions are shifted by one, so check 0 is adapter item 1. The payload true asks
        // for a partial rebind.
        checkAdapter.notifyItemChanged(position + 1, true)
    }

    fun setChecks(checks: List<ConnectionCheck>) {
        checkAdapter.setChecks(checks)
    }

    fun setDetailsOnClickListener(listener: (String, String) -> Unit) {
        checkAdapter.setDetailsListener(listener)
    }

    fun setSummaryState(state: ConnectionCheckStatus) {
        binding.subtitleText.setText(state.labelRes)
        binding.iconTwo.setImageResource(state.finishAnimIconRes)
        hideChecks()
        // The animation starts only if the icon resource is an AnimatedVectorDrawable; other
        // drawables are shown as they are.
        binding.iconTwo.drawable.let { drawable ->
            if (drawable is AnimatedVectorDrawable) {
                drawable.start()
            }
        }
    }
}
