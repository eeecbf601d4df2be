/*
 * Binds the summary screen under a RelativeLayout root: fifteen child views plus two nested
 * bindings, a stats card and a footer. inflate creates the tree and calls bind, which looks up
 * each child by id in declaration order. For each of the two nested sections, bind finds the
 * container view and hands it to that section's own bind. An absent id stops the lookup and is
 * reported in a NullPointerException. A failure inside a nested bind instead surfaces from that
 * call.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;
import com.galnovel.dcm.chart.presentation.view.DataPolicyChart;
import com.galnovel.dcm.view.ExpandableRuleList;
import com.galnovel.uicommons.dalravan.view.CobrandedAnimatedProgressBar;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;

public final class SummaryListBinding implements ViewBinding {

  /**
   * RelativeLayout to match the cast in bind; a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DataPolicyChart dataPolicyChart;

  /**
   * A nested binding, not a view: its seven texts are reached as statsCard.textOne and so on, and
   * its root is the card found under ViewIds.statsCard.
   */
  @NonNull
  public final StatsCardBinding statsCard;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  /**
   * The four rule lists are separate fields bound from four distinct ids, ruleListOne through
   * ruleListFour.
   */
  @NonNull
  public final ExpandableRuleList ruleListOne;

  @NonNull
  public final ExpandableRuleList ruleListTwo;

  @NonNull
  public final ExpandableRuleList ruleListThree;

  @NonNull
  public final ExpandableRuleList ruleListFour;

  @NonNull
  public final CobrandedAnimatedProgressBar progressBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final SwipeLoadingLayout swipeLayout;

  @NonNull
  public final CobrandedToolbar toolbar;

  /**
   * Another nested binding, built from the view carrying ViewIds.footer; UsageListBinding binds
   * the same id in the same way.
   */
  @NonNull
  public final FooterBinding footerBinding;

  @NonNull
  public final CobrandedTextView messageText;

  @NonNull
  public final CardView cardLast;

  private SummaryListBinding(@NonNull RelativeLayout rootView, @NonNull CardView summaryCard,
      @NonNull LinearLayout contentLayout, @NonNull DataPolicyChart dataPolicyChart,
      @NonNull StatsCardBinding statsCard, @NonNull LinearLayout layoutFirst,
      @NonNull LinearLayout layoutSecond, @NonNull ExpandableRuleList ruleListOne,
      @NonNull ExpandableRuleList ruleListTwo, @NonNull ExpandableRuleList ruleListThree,
      @NonNull ExpandableRuleList ruleListFour, @NonNull CobrandedAnimatedProgressBar progressBar,
      @NonNull Space spacer, @NonNull SwipeLoadingLayout swipeLayout,
      @NonNull CobrandedToolbar toolbar, @NonNull FooterBinding footerBinding,
      @NonNull CobrandedTextView messageText, @NonNull CardView cardLast) {
    this.rootView = rootView;
    this.summaryCard = summaryCard;
    this.contentLayout = contentLayout;
    this.dataPolicyChart = dataPolicyChart;
    this.statsCard = statsCard;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.ruleListOne = ruleListOne;
    this.ruleListTwo = ruleListTwo;
    this.ruleListThree = ruleListThree;
    this.ruleListFour = ruleListFour;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
    this.footerBinding = footerBinding;
    this.messageText = messageText;
    this.cardLast = cardLast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params suited to the parent while
    // returning the layout root that bind needs.
    View root = inflater.inflate(LayoutIds.summaryList, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // With seventeen lookups run in sequence, only the first failure is ever reported. For
    // example, if both the spacer and the last card were missing, the message names
    // ViewIds.spacer.
    missingId: {
      id = ViewIds.summaryCard;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.dataPolicyChart;
      DataPolicyChart dataPolicyChart = ViewBindings.findChildViewById(rootView, id);
      if (dataPolicyChart == null) {
        break missingId;
      }

      id = ViewIds.statsCard;
      // Kept as a plain View because StatsCardBinding.bind performs its own CardView cast.
      View view_stats_card1;
      view_stats_card1 = ViewBindings.findChildViewById(rootView, id);
      if (view_stats_card1 == null) {
        break missingId;
      }
      // A missing text inside the card throws from StatsCardBinding.bind with that inner id,
      // bypassing this method's error path; a container that is not a CardView throws
      // ClassCastException there.
      StatsCardBinding statsCard = StatsCardBinding.bind(view_stats_card1);

      id = ViewIds.firstLayout;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ViewIds.secondLayout;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ViewIds.ruleListOne;
      ExpandableRuleList ruleListOne = ViewBindings.findChildViewById(rootView, id);
      if (ruleListOne == null) {
        break missingId;
      }

      id = ViewIds.ruleListTwo;
      ExpandableRuleList ruleListTwo = ViewBindings.findChildViewById(rootView, id);
      if (ruleListTwo == null) {
        break missingId;
      }

      id = ViewIds.ruleListThree;
      ExpandableRuleList ruleListThree = ViewBindings.findChildViewById(rootView, id);
      if (ruleListThree == null) {
        break missingId;
      }

      id = ViewIds.ruleListFour;
      ExpandableRuleList ruleListFour = ViewBindings.findChildViewById(rootView, id);
      if (ruleListFour == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      CobrandedAnimatedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.swipeLayout;
      SwipeLoadingLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      CobrandedToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View view_footer_view1;
      view_footer_view1 = ViewBindings.findChildViewById(rootView, id);
      if (view_footer_view1 == null) {
        break missingId;
      }
      // Any exception from FooterBinding.bind propagates from this call rather than through the
      // label, so the message below never covers it.
      FooterBinding footerBinding = FooterBinding.bind(view_footer_view1);

      id = ViewIds.messageText;
      CobrandedTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.lastCard;
      CardView cardLast = ViewBindings.findChildViewById(rootView, id);
      if (cardLast == null) {
        break missingId;
      }

      // The root cast comes after every child and nested binding has been resolved, so a wrong
      // root class is detected last.
      return new SummaryListBinding((RelativeLayout) rootView, summaryCard, contentLayout,
          dataPolicyChart, statsCard, layoutFirst, layoutSecond, ruleListOne, ruleListTwo,
          ruleListThree, ruleListFour, progressBar, spacer, swipeLayout, toolbar, footerBinding,
          messageText, cardLast);
    }
    // Converts the first absent outer id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
