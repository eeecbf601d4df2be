/*
 * RecyclerView adapter that shows one header row followed by one row per ModuleLicense, so each
 * adapter position is a license index plus one. getItemViewType gives type 0 to position 0 and 1
 * to every other position. onCreateViewHolder inflates the header or item binding from that type,
 * and onBindViewHolder fills whichever binding the holder carries. Taps on a row's name or license
 * text pass the adapter position to the LicenseItemListener, which maps it back through
 * getLicense.
 */
package com.galnovel.main.licenses.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import appresources.Strings;
import androidx.viewbinding.ViewBinding;
import ui.holder.BindingViewHolder;
import licenses.ModuleLicense;
import viewbinding2.LicenseHeaderBinding;
import viewbinding2.LicenseItemBinding;

import java.util.List;

public class LicensesAdapter extends RecyclerView.Adapter<BindingViewHolder<ViewBinding>> {
   private final LayoutInflater inflater;
   private final List<ModuleLicense> licenses;
   private final String headerTitle;
   private final String headerSubtitle;
   private final LicenseItemListener listener;

   public LicensesAdapter(Context context, List<ModuleLicense> licenses, LicenseItemListener listener) {
      this.inflater = LayoutInflater.from(context);
      this.licenses = licenses;
      this.headerTitle = context.getResources().getString(Strings.licenses_header_title);
      this.headerSubtitle = context.getResources().getString(Strings.licenses_header_subtitle);
      this.listener = listener;
   }

   private void notifyNameClicked(int position, View v) {
      this.listener.onNameClicked(position);
   }

   private void notifyLicenseClicked(int position, View v) {
      this.listener.onLicenseClicked(position);
   }

   // Position 0 is the header, so list positions are shifted by one.
   public ModuleLicense getLicense(int listPosition) {
      // Example with three licenses: position 0 becomes -1 and returns null (the header), position
      // 3 becomes index 2, and position 4 becomes 3 and returns null.
      listPosition--;
      return listPosition >= 0 && listPosition < this.licenses.size() ? this.licenses.get(listPosition) : null;
   }

   @Override
   public void onBindViewHolder(BindingViewHolder<ViewBinding> holder, int position) {
      ViewBinding binding = holder.getBinding();
      if (binding instanceof LicenseHeaderBinding) {
         LicenseHeaderBinding headerBinding = (LicenseHeaderBinding)binding;
         headerBinding.title.setText(this.headerTitle);
         headerBinding.subtitle.setText(this.headerSubtitle);
         headerBinding.subtitle.setVisibility(0);
      }

      if (binding instanceof LicenseItemBinding) {
         String title;
         LicenseItemBinding itemBinding = (LicenseItemBinding)binding;
         // Item holders only exist at positions of 1 or more, so the index is never negative.
         ModuleLicense license = this.licenses.get(position - 1);
         // Names given as colon-separated coordinates show only their second part.
         String[] titleParts = license.getName().split(":");
         // Example: "group:artifact:1.0" shows "artifact", while a name without a colon is shown
         // whole.
         if (titleParts.length > 1) {
            title = titleParts[1];
         } else {
            title = license.getName();
         }

         // The listeners are replaced on every bind and capture this bind's position, so a
         // recycled holder reports its current row.
         itemBinding.name.setOnClickListener((v) -> {
            this.notifyNameClicked(position, v);
         });
         itemBinding.name.setText(title);
         itemBinding.license.setOnClickListener((v) -> {
            this.notifyLicenseClicked(position, v);
         });
         itemBinding.license.setText(license.getLicense());
      }

   }

   @Override
   public BindingViewHolder<ViewBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
      ViewBinding resultBinding;
      if (viewType == 0) {
         resultBinding = LicenseHeaderBinding.inflate(this.inflater, parent, false);
      } else {
         resultBinding = LicenseItemBinding.inflate(this.inflater, parent, false);
      }

      return new BindingViewHolder<>(resultBinding);
   }

   @Override
   public int getItemCount() {
      // One extra slot for the header, so an empty list still shows the header row.
      return this.licenses.size() + 1;
   }

   @Override
   public int getItemViewType(int position) {
      return position == 0 ? 0 : 1;
   }

   /**
    * Both callbacks receive adapter positions, which are offset by one for the header.
    */
   interface LicenseItemListener {
      void onLicenseClicked(int position);

      void onNameClicked(int position);
   }
}
