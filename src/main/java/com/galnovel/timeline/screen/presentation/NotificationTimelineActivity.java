/*
 * Lists notifications with pull-to-refresh, swipe-to-archive with undo, and tap to open a detail
 * screen. User actions go to the presenter with the row's item and position. The presenter answers
 * through showNotifications, archiveNotification, restoreNotification, removeNotification and
 * openDetail. The detail screen is started with request code 1 and returns the row position as its
 * result code, which onActivityResult hands back to the presenter. Every resume refreshes the
 * list.
 */
package com.galnovel.timeline.screen.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.R;
import core.app.helper.AnalyticsLogger;
import core.app.helper.SnackbarHelper;
import core.app.image.ImageLoader;
import core.app.navigation.DetailIntentFactory;

import com.galnovel.timeline.screen.presentation.adapter.NotificationDetail;
import com.galnovel.timeline.screen.presentation.adapter.NotificationHeaderDecoration;
import com.galnovel.timeline.screen.presentation.adapter.NotificationItem;
import com.galnovel.timeline.screen.presentation.adapter.NotificationsAdapter;
import com.galnovel.ui.navigation.ActivityNavigation;
import com.galnovel.view.swipe.SwipeToDeleteCallback;
import com.galnovel.view.touch.RecyclerItemClickListener;

import java.util.List;

import p.a.a_2;

public class NotificationTimelineActivity extends BaseTimelineActivity implements NotificationTimelineView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    NotificationTimelinePresenter presenter;

    SnackbarHelper snackbarHelper;

    AnalyticsLogger progressHelper;

    DetailIntentFactory detailIntentFactory;

    ImageLoader imageLoader;

    private NotificationsAdapter adapter;

    static Intent createIntent(Context context) {
        return new Intent(context, NotificationTimelineActivity.class);
    }

    private ItemTouchHelper createItemTouchHelper() {
        SwipeToDeleteCallback callback =
                new SwipeToDeleteCallback(dalravan, ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_delete_swipe)) {
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        // The item is looked up at the holder's position before the presenter
                        // acts, while that position still matches the swiped row.
                        int position = viewHolder.j();
                        NotificationItem item = adapter.getItem(position);
                        presenter.onSwiped(item, position);
                    }
                };
        return new ItemTouchHelper(callback);
    }

    private void handleItemClick(int position) {
        // Only rows of view type 0 open a detail, and taps on other view types are ignored.
        if (adapter.getItemViewType(position) == 0) {
            NotificationItem item = adapter.getItem(position);
            presenter.onItemClick(item, position);
        }
    }

    @Override
    public void showMessage(int message) {
        snackbarHelper.show(swipeRefreshLayout, message);
    }

    @Override
    public void hideMessage() {
        snackbarHelper.dismiss();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void archiveNotification(final NotificationItem item, final int position) {
        // Dismissing any earlier snackbar first leaves a single undo action on screen. Its undo
        // puts the item back at the same position the swipe removed it from.
        snackbarHelper.dismiss();
        snackbarHelper.showWithAction(swipeRefreshLayout, R.string.notifications_archived_one,
                v -> restoreNotification(item, position), R.string.notifications_archived_undo, 0);
        adapter.removeItem(position);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void restoreNotification(NotificationItem item, int position) {
        // Inserts at the original position so that undo restores the row where it was.
        adapter.addItem(item, position);
    }

    @Override
    public void removeNotification(int position) {
        adapter.i(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches openDetail. The detail screen sets its result code to the row
        // position, or -1 without one, so only a code from 0 to itemCount-1 is used. For example,
        // with five rows a code of 3 restores row 3, while -1 or 7 is ignored.
        if (requestCode == 1 && resultCode >= 0 && adapter.getItemCount() > resultCode) {
            NotificationItem notificationToRestore = adapter.getItem(resultCode);
            if (notificationToRestore != null) {
                presenter.onDetailResult(resultCode, notificationToRestore);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);

        adapter = new NotificationsAdapter(this, imageLoader);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NotificationHeaderDecoration decoration = new NotificationHeaderDecoration(this);
        decoration.setHeaderClass(NotificationsAdapter.ItemViewHolder.class);
        recyclerView.addItemDecoration(decoration);
        // Taps reach handleItemClick by position, and swipes go through the ItemTouchHelper
        // attached on the next line.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> handleItemClick(position)));
        createItemTouchHelper().attachToRecyclerView(recyclerView);

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored Intent is replaced and nothing is reloaded here. The refresh in onResume
        // follows.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list after returning from the detail screen.
        // onActivityResult runs before this, so the presenter sees the detail result first.
        presenter.refresh();
    }

    @Override
    public void showNotifications(List<NotificationItem> notifications) {
        a_2.a("updateNotifications");
        adapter.setItems(notifications);
    }

    @Override
    public void openDetail(NotificationDetail detail, int position, String notificationId) {
        // Request code 1 ties the returned result to the check in onActivityResult.
        startActivityForResult(detailIntentFactory.create(detail, notificationId, position), 1);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected ActivityNavigation.NavigationButtonType getNavigationType() {
        return ActivityNavigation.NavigationButtonType.CLOSE;
    }
}
