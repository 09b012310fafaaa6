package com.mirotra.customer.core.common.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.models.ImageDto;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer for a list of photos, swiped one by one. One viewer serves the whole app;
 * the screen that opens it (the listener) is told which photo is shown and, on close, gets the
 * photo back through its transition's onCloseAction.
 */
public class PhotoViewer {

    /** The screen whose photos are shown. */
    public interface PhotoViewerListener {
        /** Where the photo at the index sits on the opening screen, or null. */
        PhotoTransition getPlaceForPhoto(int index);

        default void onPhotoSelected(int position) {
        }

        default void onPhotoUnselected(int position) {
        }

        default void onPhotoDestroyed(int position) {
        }
    }

    /** Where a photo sits on the opening screen, and what to do with it when the viewer closes. */
    public static class PhotoTransition {
        public int viewX;
        public int viewY;
        public View parentView;
        public ImageReceiver imageReceiver;
        public Bitmap thumb;
        public int radius;
        public int clipTopAddition;
        public int clipBottomAddition;
        public int clipLeftAddition;
        public int clipRightAddition;
        public float scaleX = 1f;
        public float scaleY = 1f;
        /** Gets the photo shown when the viewer closes. */
        public Action1<ImageDto> onCloseAction;
        private final Rect drawRegion = new Rect();

        /** The area the photo covers on the opening screen, including what is clipped. */
        public void setDrawRegion(Rect region) {
            drawRegion.set(region);
        }
    }

    private static PhotoViewer instance;

    private Activity parentActivity;
    private String title;
    private Dialog dialog;
    private PhotoViewerListener listener;
    private List<ImageDto> photos = new ArrayList<>();
    private int currentIndex;

    public static PhotoViewer getInstance() {
        if (instance == null) {
            instance = new PhotoViewer();
        }
        return instance;
    }

    public void setParentActivity(Activity activity) {
        if (parentActivity != activity) {
            closePhoto(false, true);
        }
        parentActivity = activity;
    }

    /** The caption shown above the photos (null: none). It is cleared when the viewer closes. */
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Opens the photos at the index.
     *
     * @param fitToScreen crop the photos to fill the screen; otherwise they fit inside it
     */
    public void openPhoto(PhotoViewerListener listener, int index, List<ImageDto> photos, boolean fitToScreen) {
        if (parentActivity == null || photos == null || photos.isEmpty()) {
            return;
        }
        closePhoto(false, true);
        this.listener = listener;
        this.photos = new ArrayList<>(photos);
        this.currentIndex = Math.max(0, Math.min(index, photos.size() - 1));

        FrameLayout root = new FrameLayout(parentActivity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(parentActivity);
        pager.setAdapter(new PhotoAdapter(fitToScreen));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (title != null) {
            TextView caption = new TextView(parentActivity);
            caption.setText(title);
            caption.setTextColor(Color.WHITE);
            int padding = Math.round(16 * parentActivity.getResources().getDisplayMetrics().density);
            caption.setPadding(padding, padding, padding, padding);
            root.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        root.setOnClickListener(v -> closePhoto(true, false));
        pager.setCurrentItem(currentIndex, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (PhotoViewer.this.listener != null) {
                    PhotoViewer.this.listener.onPhotoUnselected(currentIndex);
                    PhotoViewer.this.listener.onPhotoSelected(position);
                }
                currentIndex = position;
            }
        });

        dialog = new Dialog(parentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> onClosed());
        dialog.show();
        listener.onPhotoSelected(currentIndex);
    }

    /**
     * Closes the viewer and hands the photo shown back to the opening screen.
     *
     * @param animated   let the window animate out
     * @param immediate  close without handing the photo back (the screen is going away)
     */
    public void closePhoto(boolean animated, boolean immediate) {
        if (dialog == null) {
            return;
        }
        Dialog closing = dialog;
        if (immediate) {
            closing.setOnDismissListener(null);
            dialog = null;
            listener = null;
            title = null;
        }
        if (!animated && closing.getWindow() != null) {
            closing.getWindow().setWindowAnimations(0);
        }
        closing.dismiss();
    }

    private void onClosed() {
        PhotoViewerListener closingListener = listener;
        dialog = null;
        listener = null;
        title = null;
        if (closingListener == null) {
            return;
        }
        PhotoTransition transition = closingListener.getPlaceForPhoto(currentIndex);
        if (transition != null && transition.onCloseAction != null) {
            transition.onCloseAction.call(photos.get(currentIndex));
        }
        closingListener.onPhotoDestroyed(currentIndex);
    }

    private class PhotoAdapter extends PagerAdapter {
        private final boolean fitToScreen;

        PhotoAdapter(boolean fitToScreen) {
            this.fitToScreen = fitToScreen;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(fitToScreen ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> closePhoto(true, false));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageDto photo = photos.get(position);
            if (photo != null && photo.url != null) {
                Application.getPicasso().load(photo.url).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
