/*
 * Fulfils AccountIntentProvider by building the AboutActivity launch intent from the Context given
 * at construction.
 */
package com.galnovel.main.about.presentation

import app.intent.AccountIntentProvider

import android.content.Context
import android.content.Intent

internal class AboutIntentProvider(private val context: Context): AccountIntentProvider {
    override fun getIntent(): Intent = AboutActivity.createIntent(context)
}
