/*
 * Builds a privacy screen with two lists of items supplied by the view model, plus a text that
 * opens the policy page in a browser when tapped. onCreate inflates the binding, subscribes to the
 * view model's three LiveData streams, wires the click listener and only then asks for data.
 * Because it subscribes before loading, the lists set during loading reach the renderers once the
 * activity starts. A tap does not open the browser directly: it goes through the view model as an
 * OpenWebPage event, which comes back to openBrowser.
 */
package com.galnovel.main.privacy.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.privacy.PrivacyItemView
import app.privacy.SimplePrivacyItemView
import com.galnovel.uicommons.activities.ToolbarActivity
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar
import common.CommonStringResources
import setup.CollectedInfoItem
import setup.IdPair
import transition.startActivitySafely
import viewbinding2.PrivacyBinding

class PrivacyPolicyActivity : BasePrivacyPolicyActivity() {

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, PrivacyPolicyActivity::class.java)
    }

    /**
     * The viewModels delegate ties the instance to this activity's ViewModelStore, so the same
     * view model and its LiveData values outlive configuration changes.
     */
    private val viewModelDelegate = viewModels<PrivacyPolicyViewModel>()
    private val viewModel get() = viewModelDelegate.value

    private lateinit var binding: PrivacyBinding

    private fun observeViewModel() {
        viewModel.events.observe(this) { viewEvent ->
            when (viewEvent) {
                is PrivacyPolicyViewModel.ViewEvent.OpenWebPage -> openBrowser(viewEvent.url)
            }
        }
        viewModel.categories.observe(this) {
            renderCategories(it)
        }
        viewModel.sections.observe(this) {
            renderSections(it)
        }
    }

    private fun openBrowser(privacyPolicyUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl))
        val fallbackMessage = getString(CommonStringResources.errorNoSuitableAction)
        // The intent goes to startActivitySafely along with a diagnostic text and a user-facing
        // fallback text from CommonStringResources.
        startActivitySafely(intent, "could not open web browser", fallbackMessage)
    }

    private fun bindClickListeners() {
        binding.htmlText.setOnClickListener { onPolicyLinkClicked(it) }
    }

    private fun onPolicyLinkClicked(view: View) {
        viewModel.openPrivacyPolicy()
    }

    private fun renderCategories(categoryList: List<CollectedInfoItem>) {
        // Clearing first makes each delivered list replace the rows instead of appending to them,
        // which matters when LiveData re-delivers after recreation; an empty list leaves the
        // section blank.
        binding.sectionOne.removeAllViews()
        for (item in categoryList) {
            val itemView = PrivacyItemView(this).also {
                it.set(item)
            }
            binding.sectionOne.addView(itemView)
        }
    }

    private fun renderSections(sections: List<IdPair>) {
        binding.sectionTwo.removeAllViews()
        for (section in sections) {
            binding.sectionTwo.addView(SimplePrivacyItemView(this).also {
                it.set(section)
            })
        }
    }

    override fun getToolbar(): CobrandedToolbar = binding.toolbar
    override fun getNavigationMode() = ToolbarActivity.NavigationStyle.CLOSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before observers or listeners run, because they and getToolbar
        // read this lateinit field.
        binding = PrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
        bindClickListeners()
        viewModel.loadPrivacyData()
    }
}
