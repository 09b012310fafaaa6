/*
 * Shows one menu modifier in a bottom sheet: its photo, name, weight, energy values, price and
 * description, plus either a select toggle or a quantity stepper. newInstance serializes the
 * modifier and store into arguments, onCreate parses them back, and onViewCreated binds the views.
 * Quantity changes are not applied here. Each click passes an add or remove flag to the caller's
 * callback, together with a reply action. The caller answers through that action with the new
 * quantity and two flags, and the fragment updates its controls or dismisses. Tapping a loaded
 * photo opens the shared PhotoViewer, using a transition built from the image view's on-screen
 * geometry.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.mirotra.customer.core.common.misc.PlaceholderCallback;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ImageReceiver;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.common.views.PhotoViewer.PhotoViewerListener;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.mirotra.customer.core.store.network.dto.ModifierChoice;
import com.mirotra.customer.core.store.network.dto.ModifierDto;
import com.mirotra.customer.core.store.network.dto.Store;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.network.AddressFormatter;
import app.network.ImageLoader;
import app.store.model.ModifierViewModel;
import app.menu.item.ModifierListItem;

import rx.functions.Action2;
import rx.functions.Action3;

import java.util.ArrayList;
import java.util.List;

public class ModifierItemFragment extends BottomSheetDialogFragment implements PhotoViewerListener {

    public static final String FRAGMENT_TAG = "ModifierItemFragment";

    private ImageView itemImage;

    private TextView nameView;

    private TextView weightView;

    private LinearLayout energyBlock;

    private TextView kilocaloriesView;

    private TextView proteinView;

    private TextView fatView;

    private TextView carbohydrateView;

    private TextView placeholderView;

    private TextView priceView;

    private TextView descriptionView;

    private AppCompatButton removeButton;

    private AppCompatButton addButton;

    private View selectedIndicator;

    private TextView countView;

    private LinearLayout quantityBlock;

    private View imageLayout;

    private ModifierViewModel modifier;

    /**
     * Supplied only by newInstance as a plain field, not through the arguments Bundle, so it is
     * null after the framework recreates the fragment; every click handler then just dismisses.
     * The Boolean is true for select and add, false for remove. The Action3 reply receives
     * quantity, whether add stays enabled, and whether to close.
     */
    private Action2<Boolean, Action3<Integer, Boolean, Boolean>> quantityCallback;

    private Store storeDto;

    /**
     * True shows the quantity stepper; false shows the single selected indicator instead.
     */
    private boolean isPlural = false;

    /**
     * Built lazily on the first photo open as a one-element list holding the modifier image; it
     * also resolves the index on close.
     */
    private List<ImageDto> photoItems;

    private int photoIndex;

    /**
     * Rebuilt on each photo open and handed to PhotoViewer through getPlaceForPhoto.
     */
    private PhotoViewer.PhotoTransition photoPlace;

    /**
     * Runs from the show listener, once the dialog's sheet view exists. Setting the peek height to
     * the full system screen height makes the collapsed state show the whole sheet. Any drag
     * movement reported through onSlide dismisses the sheet at once, rather than letting it
     * settle.
     */
    private void setupBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                dismiss();
            }
        };
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // System display metrics give the physical screen height, independent of this
            // fragment's configuration.
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            behavior.setPeekHeight(height);
            behavior.addBottomSheetCallback(bottomSheetCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, modifier stays null and onViewCreated leaves every view unbound.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String menuModifierString = arguments.getString("menuModifier");
            boolean isRelated = arguments.getBoolean("is_related_modifier");
            isPlural = arguments.getBoolean("is_plural");
            String storeDtoString = arguments.getString("store_dto");

            if (!TextUtils.isEmpty(menuModifierString)) {
                // The flag tells which JSON shape newInstance wrote: a related ModifierDto, or a
                // common ModifierChoice. Both are wrapped in the same view model, so the rest of
                // the class ignores the source.
                if (isRelated) {
                    ModifierDto dto = JsonUtils.getGson().fromJson(menuModifierString, ModifierDto.class);
                    if (dto != null) {
                        modifier = new ModifierViewModel(dto);
                    }
                } else {
                    ModifierChoice choice = JsonUtils.getGson().fromJson(menuModifierString, ModifierChoice.class);
                    if (choice != null) {
                        modifier = new ModifierViewModel(choice);
                    }
                }
            }
            if (!TextUtils.isEmpty(storeDtoString)) {
                storeDto = JsonUtils.getGson().fromJson(storeDtoString, Store.class);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet view exists only after the dialog is shown, so its behavior is configured here
        // rather than right after creation.
        dialog.setOnShowListener(dialogInterface -> {
            setupBottomSheet(dialogInterface);
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.restaurant_f_modifier_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("acme.customer.menuItem.details");
        itemImage = view.findViewById(R.id.itemImage);
        imageLayout = view.findViewById(R.id.imageLayout);
        nameView = view.findViewById(R.id.itemName);
        weightView = view.findViewById(R.id.item_weight);
        energyBlock = view.findViewById(R.id.energy_value_block);
        kilocaloriesView = view.findViewById(R.id.kilocalories);
        proteinView = view.findViewById(R.id.protein);
        fatView = view.findViewById(R.id.fat);
        carbohydrateView = view.findViewById(R.id.carbohydrate);
        placeholderView = view.findViewById(R.id.item_placeholderText);
        priceView = view.findViewById(R.id.item_price);
        descriptionView = view.findViewById(R.id.item_description);
        selectedIndicator = view.findViewById(R.id.modifier_selectedIndicator);
        selectedIndicator.setOnClickListener(this::onSelectedClicked);

        quantityBlock = view.findViewById(R.id.quantityBlock);
        countView = view.findViewById(R.id.menuItemCount);
        removeButton = view.findViewById(R.id.menuItemRemove);
        removeButton.setOnClickListener(this::onRemoveClicked);
        addButton = view.findViewById(R.id.menuItemAdd);
        addButton.setOnClickListener(this::onAddClicked);

        // Each data binding below is skipped when the arguments failed to yield a modifier; the
        // click listeners set above are attached regardless.
        if (modifier != null) {
            // Only a modifier whose image has a URL gets a click listener for the photo viewer.
            // Otherwise the image is cleared and the placeholder text shows.
            if (modifier.image != null && modifier.image.url != null) {
                ImageLoader.load(modifier.image.url, 223, true)
                           .placeholder(R.color.transparent)
                           .error(R.color.transparent)
                           .into(
                                   itemImage, new PlaceholderCallback(placeholderView));
                itemImage.setOnClickListener(this::onImageClicked);
            } else {
                itemImage.setImageDrawable(null);
            }
            nameView.setText(modifier.name);
            String weightStr = modifier.formatWeight(requireContext());
            // An empty formatted weight hides the row entirely rather than showing a blank line.
            if (!weightStr.equals("")) {
                weightView.setText(weightStr);
            } else {
                weightView.setVisibility(View.GONE);
            }
            if (modifier.hasEnergy()) {
                kilocaloriesView.setText(AddressFormatter.format(modifier.kilocalories));
                proteinView.setText(AddressFormatter.format(modifier.protein));
                fatView.setText(AddressFormatter.format(modifier.fat));
                carbohydrateView.setText(AddressFormatter.format(modifier.carbohydrate));
            } else {
                energyBlock.setVisibility(View.GONE);
            }
            // The placeholder shows the name's first character while the image is absent or
            // failing.
            placeholderView.setText(modifier.name.substring(0, 1));
            priceView.setText(AddressFormatter.formatPrice(modifier.price, storeDto.currency, true));
            descriptionView.setText(modifier.description);
            // Remove is disabled at zero so the quantity cannot be asked to go below zero from
            // this screen.
            removeButton.setEnabled(modifier.quantity != 0);
            countView.setText(String.valueOf(modifier.quantity));
            selectedIndicator.setSelected(modifier.quantity > 0);
            quantityBlock.setVisibility(isPlural ? View.VISIBLE : View.GONE);
            selectedIndicator.setVisibility(isPlural ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The modifier list item carries either a related or a common modifier. The related one wins
     * when both are present, and the is_related_modifier flag records which was serialized so
     * onCreate picks the matching class.
     */
    public static ModifierItemFragment newInstance(ModifierListItem modifier,
                                                   Action2<Boolean, Action3<Integer, Boolean, Boolean>> quantityChangedCallback, Store store,
                                                   boolean isPlural) {
        ModifierItemFragment fragment = new ModifierItemFragment();
        Bundle args = new Bundle();
        Gson gson = JsonUtils.getGson();
        args.putString("menuModifier", gson.toJson(modifier.relatedModifier != null ? modifier.relatedModifier : modifier.commonModifier));
        args.putBoolean("is_related_modifier", modifier.relatedModifier != null);
        args.putBoolean("is_plural", isPlural);
        args.putString("store_dto", JsonUtils.getGson().toJson(store));
        fragment.setArguments(args);
        fragment.quantityCallback = quantityChangedCallback;
        return fragment;
    }

    private void onSelectedClicked(View viewgroup) {
        if (this.quantityCallback == null) {
            dismiss();
            return;
        }
        // Selecting sends the same true flag as add. The reply only refreshes the indicator, and
        // closes the sheet when its third value is true.
        this.quantityCallback.call(true, (i, levelOne, areSameGroups) -> {
            applySelectedState(i, levelOne, areSameGroups);
        });
    }

    /**
     * Quantity above zero marks the item selected. For example, a reply of 0 clears the indicator
     * and 1 sets it. The second value is ignored here.
     */
    private void applySelectedState(Integer quantity, Boolean isMaxPackage, Boolean areSameGroups) {
        selectedIndicator.setSelected(quantity > 0);
        if (areSameGroups) {
            dismiss();
        }
    }

    private void onRemoveClicked(View viewgroup) {
        if (this.quantityCallback == null) {
            dismiss();
            return;
        }
        this.quantityCallback.call(false, (i, integer, aBoolean) -> {
            updateQuantityControls(i, integer, aBoolean);
        });
    }

    /**
     * Remove's reply also re-enables add according to the second value, because removing can bring
     * the quantity back under a limit.
     */
    private void updateQuantityControls(Integer quantity, Boolean isMaxPackage, Boolean areSameGroups) {
        removeButton.setEnabled(quantity != 0);
        countView.setText(String.valueOf(quantity));
        addButton.setEnabled(isMaxPackage);
        if (areSameGroups) {
            dismiss();
        }
    }

    private void onAddClicked(View viewgroup) {
        if (this.quantityCallback == null) {
            dismiss();
            return;
        }
        this.quantityCallback.call(true, (i, integer, aBoolean) -> refreshQuantityControls(i, integer, aBoolean));
    }

    /**
     * Same update as for remove, in a different order. For example, a reply of (3, false, false)
     * shows 3, keeps remove enabled, disables add and leaves the sheet open.
     */
    private void refreshQuantityControls(Integer quantity, Boolean isMaxPackage, Boolean areSameGroups) {
        removeButton.setEnabled(quantity != 0);
        addButton.setEnabled(isMaxPackage);
        countView.setText(String.valueOf(quantity));
        if (areSameGroups) {
            dismiss();
        }
    }

    private void onImageClicked(View viewgroup) {
        // The viewer needs a Bitmap thumb taken from the drawable, so taps before a bitmap has
        // loaded, or on a cleared image, are ignored.
        if (itemImage.getDrawable() != null && itemImage.getDrawable() instanceof BitmapDrawable) {
            openPhotoViewer();
        }
    }

    private void openPhotoViewer() {
        View parentView = getView();
        if (parentView == null) {
            return;
        }

        // Built once and reused, so the index saved by restorePhotoAt stays valid for later opens.
        if (photoItems == null) {
            if (modifier.image != null) {
                photoItems = new ArrayList<>();
                photoItems.add(0, modifier.image);
            }
        }
        photoPlace = new PhotoViewer.PhotoTransition();
        int[] coords = new int[2];
        // Window coordinates let the viewer animate from the thumbnail's on-screen position.
        itemImage.getLocationInWindow(coords);
        photoPlace.viewX = coords[0];
        photoPlace.viewY = coords[1];
        photoPlace.parentView = imageLayout;
        photoPlace.imageReceiver = new ImageReceiver(itemImage, false);
        photoPlace.thumb = ((BitmapDrawable) itemImage.getDrawable()).getBitmap();
        photoPlace.radius = 0;

        Rect region = new Rect();
        itemImage.getDrawingRect(region);
        Drawable drawable = itemImage.getDrawable();
        // Grows the draw region so the full image fits its aspect ratio, and records the overflow
        // as clip additions so the viewer can animate from the cropped view. Example: a 200x100
        // bitmap in a 300x300 view has ratio 0.5 against 1.0. So offsetX is (300/0.5 - 300)/2 =
        // 150, and the region becomes 600x300 with 150 clipped on each side. A 100x200 bitmap
        // gives ratio 2, so offsetY is (600-300)/2 = 150.
        float imageRatio = drawable.getBounds().height() / (float) drawable.getBounds().width();
        float viewRatio = region.height() / (float) region.width();
        int offsetX = 0;
        int offsetY = 0;
        if (imageRatio > viewRatio) {
            offsetY = (int) (imageRatio * region.width() - region.height()) / 2;
            // Clamped so a negative result never shrinks the region below the view's own bounds.
            if (offsetY < 0) {
                offsetY = 0;
            }
        } else {
            offsetX = (int) (region.height() / imageRatio - region.width()) / 2;
            if (offsetX < 0) {
                offsetX = 0;
            }
        }
        region.set(region.left - offsetX, region.top - offsetY, region.right + offsetX, region.bottom + offsetY);
        photoPlace.setDrawRegion(region);
        photoPlace.clipTopAddition = offsetY;
        photoPlace.clipBottomAddition = offsetY;
        photoPlace.clipLeftAddition = offsetX;
        photoPlace.clipRightAddition = offsetX;
        photoPlace.scaleX = itemImage.getScaleX();
        photoPlace.scaleY = itemImage.getScaleY();
        photoPlace.onCloseAction = (ImageDto item1) -> restorePhotoAt(item1);

        // After 140 ms the thumbnail is hidden behind the placeholder, while the viewer shows the
        // photo. restorePhotoAt makes it visible again on close.
        itemImage.postDelayed(() -> showPlaceholder(), 140);
        // Loads the image at the parent view's width for the transition receiver.
        photoPlace.imageReceiver.setImage(modifier.image.url, false, parentView.getWidth(), false);

        PhotoViewer.getInstance().setParentActivity(getActivity());
        PhotoViewer.getInstance().setTitle(modifier.name);
        PhotoViewer.getInstance().openPhoto(this, this.photoIndex, photoItems, false);
    }

    @Override
    public PhotoViewer.PhotoTransition getPlaceForPhoto(int index) {
        // Only index 0 has a transition, and only when the modifier has an image. Any other index
        // returns null.
        if (index < (modifier.image != null ? 1 : 0) && index > -1) {
            return photoPlace;
        }
        return null;
    }

    private void showPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
        itemImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by the viewer on close with the image last shown. An image not found in photoItems
     * falls back to index 0. noFade reloads the thumbnail without a fade-in.
     */
    private void restorePhotoAt(ImageDto item) {
        photoIndex = photoItems.indexOf(item);
        if (photoIndex < 0) {
            photoIndex = 0;
        }

        ImageLoader.load(item.url, 223, true)
                   .placeholder(R.color.transparent)
                   .error(R.color.transparent)
                   .noFade()
                   .into(
                           itemImage, new PlaceholderCallback(placeholderView));
        itemImage.setVisibility(View.VISIBLE);
    }
}
