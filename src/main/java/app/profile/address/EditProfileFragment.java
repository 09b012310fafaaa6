/*
 * Edits the customer's name, birthday and avatar and returns the saved profile to the calling
 * activity as a JSON result. The profile arrives as JSON in the arguments and onViewCreated fills
 * it into the form. Both the toolbar checkmark and the save button run submitForm, which copies
 * the names into the profile, uploads a newly cropped avatar when there is one, then saves and
 * finishes. Avatar changes go through an options dialog: the camera path needs permission and a
 * FileProvider file, the gallery path may need storage permission, and both pass through a square
 * UCrop step whose output becomes photoUri.
 */
package app.profile.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.store.network.models.ImageDto;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.base.BaseActivity;
import app.ui.fragment.BaseFragment;
import app.common.constants.AppConstants;
import app.common.analytics.Analytics;
import app.common.util.DimensionUtils;
import app.core.helpers.FileUtils;
import app.core.helpers.PathUtils;
import app.network.AddressFormatter;
import app.core.utils.BirthdayPickerDialog;
import app.network.ErrorLogger;
import app.network.ImageLoader;
import app.network.IntentNavigator;
import app.network.ResourceUtils;
import app.network.StateLayoutManager;
import app.core.utils.ToastUtils;
import app.core.utils.UiUtils;

import rx.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class EditProfileFragment extends BaseFragment {

    private static final String TAG = "EditProfileFragment";

    public static EditProfileFragment newInstance(String jsonProfile) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_edit);
        args.putString("profile", jsonProfile);

        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Parsed once in onCreate and mutated in place by the form and the avatar steps. When no
     * argument is given it stays null, the form stays blank and submitForm does nothing.
     */
    private CustomerProfile profile;

    /**
     * Local URI of the latest cropped avatar; non-null tells submitForm to upload that file before
     * saving.
     */
    private Uri photoUri;

    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText birthdayEdit;

    private ImageView avatarView;

    /**
     * file: URI string of the file the camera app was told to write. It survives activity
     * recreation through onSaveInstanceState and onActivityCreated, and is cleared once the
     * capture result is consumed.
     */
    private String pendingPhotoPath;

    private StateLayoutManager loader;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            pendingPhotoPath = savedInstanceState.getString("pending_photo_path");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String shortInfoJson = args.getString("profile", null);
            if (shortInfoJson != null) {
                profile = JsonUtils.fromJson(shortInfoJson, CustomerProfile.class);
            }
        }

        Analytics.logEvent("mirotra.customer.profile.edit");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseActivity activity = getBaseActivity();
        // Fails fast here instead of at the inflate call below.
        Objects.requireNonNull(activity);
        ImageView submitView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.common_ui_submit_button, null);
        submitView.setOnClickListener(this::onToolbarSubmitClick);

        ImageView submit = submitView.findViewById(R.id.submit);
        submit.setImageDrawable(ResourceUtils.getTintedDrawable(R.drawable.ic_checkmark_big, R.color.icon_color_primary));

        activity.addToolbarButton(submitView);

        Button saveButton = view.findViewById(R.id.profile_save);
        saveButton.setOnClickListener(this::onSaveButtonClick);

        avatarView = view.findViewById(R.id.profile_avatarHolder);
        firstNameEdit = view.findViewById(R.id.first_name_edit);
        lastNameEdit = view.findViewById(R.id.last_name_edit);
        birthdayEdit = view.findViewById(R.id.birthday_edit);

        Drawable drawable = ResourceUtils.getTintedDrawable(R.drawable.ic_arrow_spinner, R.color.icon_color_primary);
        birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // A null key listener blocks keyboard input but leaves the field focusable, so the
        // birthday comes only from the picker.
        birthdayEdit.setKeyListener(null);
        birthdayEdit.setOnFocusChangeListener(this::onBirthdayFocusChanged);

        loader = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        // Without a profile, the avatar click and the field values are never set.
        if (profile == null) {
            return;
        }

        avatarView.setOnClickListener(this::onAvatarClick);
        firstNameEdit.setText(profile.firstName);
        lastNameEdit.setText(profile.lastName);

        birthdayEdit.setText(AddressFormatter.formatDate(profile.birthDate));

        Drawable errorDrawable = ResourceUtils.getTintedDrawable(R.drawable.ic_user_avatar, R.color.icon_color_primary);
        // The tinted default avatar is the placeholder while the 256-size image loads, and the
        // image itself when there is no URL.
        if (profile.image != null && profile.image.url != null) {
            ImageLoader
                    .load(profile.image.url, 256, true)
                    .placeholder(errorDrawable)
                    .into(avatarView);
        } else {
            avatarView.setImageDrawable(errorDrawable);
        }

    }

    private void onToolbarSubmitClick(View view) {
        submitForm();
    }

    private void onAvatarClick(View view) {
        showAvatarOptions();
    }

    /**
     * The first tap focuses the field and opens the picker here. The click listener added now
     * covers later taps while focus stays, since a view that is already focused gets no further
     * focus change.
     */
    private void onBirthdayFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker(AddressFormatter.parseDate(birthdayEdit.getText().toString(), true));
            v.setOnClickListener(this::onBirthdayClick);
        } else {
            v.setOnClickListener(null);
        }
    }

    private void onBirthdayClick(View view) {
        showDatePicker(AddressFormatter.parseDate(birthdayEdit.getText().toString(), true));
    }

    private void onSaveButtonClick(View view) {
        submitForm();
    }

    private void submitForm() {
        // The loading check blocks a second submit while one is running, because both the toolbar
        // and the button call here.
        if (loader.isLoading() || profile == null) return;

        loader.showLoading();

        profile.firstName = firstNameEdit.getText().toString();
        profile.lastName = lastNameEdit.getText().toString();

        // Starts from the current remote URL, or null, so the save chain always has a value even
        // when there is no new photo.
        Single<String> avatarPromise;
        if (profile.image != null) {
            avatarPromise = Single.just(profile.image.url);
        } else {
            avatarPromise = Single.just(null);
        }

        // if image was changed, upload it
        if (photoUri != null) {
            String path = PathUtils.getPath(getActivity(), photoUri);

            File avatarImageFile = new File(path);
            // If the cropped file is gone, the default from above is kept and nothing is uploaded.
            if (avatarImageFile.exists()) {
                avatarPromise = Application.getAppComponent().serviceProfileNetwork()
                        .uploadImage(avatarImageFile)
                        .map(imageResponse -> imageResponse.data.url)
                        .doOnSuccess(this::setAvatarUrl);
            }
        }

        avatarPromise
                .flatMap(this::saveProfileData)
                .subscribe(this::finishWithProfile, this::onSaveError);
    }

    private void onSaveError(Throwable error) {
        loader.showContent();
        registerDialog(ErrorMessages.createErrorDialog(error, this));
    }

    private void setAvatarUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            profile.image = null;
        } else {
            profile.image = new ImageDto(imageUrl);
        }
    }

    /**
     * Saves the profile object as mutated by submitForm and setAvatarUrl.
     */
    private Single<CustomerProfile> saveProfileData(String imageUrl) {
        return Application.getAppComponent().profileModel().saveProfile(profile);
    }

    /**
     * The result extra holds the profile returned by saveProfile, not the local field, which this
     * parameter shadows.
     */
    private void finishWithProfile(CustomerProfile profile) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("profile", JsonUtils.toJson(profile));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored only while a capture is pending, so a restored bundle has no key otherwise.
        if (!TextUtils.isEmpty(pendingPhotoPath)) {
            outState.putString("pending_photo_path", pendingPhotoPath);
        }

        super.onSaveInstanceState(outState);
    }

    private void setBirthday(Date date) {
        // Ignores dates delivered while isAlive() is false.
        if (!isAlive()) {
            return;
        }
        // Stored even when null, but the text is updated only for a non-null date.
        profile.birthDate = date;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            // Works on a separate UTC calendar, so birthDate keeps the picked date.
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);
            birthdayEdit.setText(AddressFormatter.formatDate(calendar.getTime()));
        }
    }

    private void onDateSet(Calendar calendar, DatePicker view, int year, int month, int dayOfMonth) {
        // set changes only the date fields and keeps the time of day and UTC zone from
        // showDatePicker. Picking year 1990, month 4, day 12 gives 12 May 1990, because months are
        // 0-based.
        calendar.set(year, month, dayOfMonth);
        setBirthday(calendar.getTime());
    }

    private void showDatePicker(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        // With a null date the calendar stays at the current moment, so the picker opens on today.
        if (date != null) {
            calendar.setTime(date);
        }

        // Year, month and day come from the calendar; the year can be picked too.
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(
                DimensionUtils.getDatePickerContext(requireContext()),
                (view, year, month, dayOfMonth) -> onDateSet(calendar, view, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                false);

        dialog.setTitle("");
        // The maximum is now, so a future birthday can't be picked.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        registerDialog(dialog);
        dialog.show();
    }

    private void showAvatarOptions() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        List<ContactMenuItem> menuItems = new ArrayList<>();
        // Remove is offered only when there is an avatar, either a saved URL or a freshly cropped
        // photo.
        if ((profile.image != null && !TextUtils.isEmpty(profile.image.url)) || photoUri != null) {
            menuItems.add(new ContactMenuItem(getString(R.string.all_button_remove), this::onRemovePhotoClick));
        }

        // Take photo is listed only when some app handles ACTION_IMAGE_CAPTURE; choose photo is
        // always listed.
        Intent cameraIntent = createCameraIntent(activity);
        if (cameraIntent != null) {
            menuItems.add(new ContactMenuItem(
                    getString(R.string.all_button_takePhoto),
                    dialogInterface -> onTakePhotoClick(activity, dialogInterface)));
        }

        menuItems.add(new ContactMenuItem(
                getString(R.string.all_button_choosePhoto),
                dialogInterface -> onChoosePhotoClick(activity, dialogInterface)));

        registerDialog(UiUtils.showOptionsDialog(menuItems, activity));
    }

    private void onRemovePhotoClick(DialogInterface dialogInterface) {
        resetAvatar();
    }

    private void onTakePhotoClick(FragmentActivity activity, DialogInterface dialogInterface) {
        requestCameraPermission(activity);
    }

    private void onChoosePhotoClick(FragmentActivity activity, DialogInterface dialogInterface) {
        pickPhoto(activity);
    }

    private void launchCamera(FragmentActivity activity, Intent capturePictureIntent, Boolean granted) {
        if (!granted) {
            ErrorMessages.showError(new Throwable(getString(R.string.camera_permission_is_not_granted)));
            return;
        }

        File outputFile = FileUtils.createImageFile();
        if (outputFile != null) {
            // The file: prefix lets onActivityResult rebuild a URI from this string with
            // Uri.parse.
            pendingPhotoPath = "file:" + outputFile.getAbsolutePath();
            capturePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, "com.yumasoft.ypos.aist.customer.provider", outputFile));

            activity.startActivityForResult(capturePictureIntent, AppConstants.REQUEST_TAKE_PHOTO);
        } else {
            registerDialog(UiUtils.showErrorMessage(this, getString(R.string.unexpected_error_occurred)));
        }
    }

    private void pickPhoto(FragmentActivity activity) {
        // When read access is missing, the request is made and picking resumes in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissionsForRequest = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(activity, permissionsForRequest, AppConstants.REQUEST_READ_STORAGE);
            return;
        }

        IntentNavigator.pickImage(activity);
    }

    private void requestCameraPermission(FragmentActivity activity) {
        Intent capturePictureIntent = createCameraIntent(activity);
        if (capturePictureIntent != null) {
            // limit(1) and toSingle take only the first permission answer. The answer is observed
            // on the main thread because launchCamera starts an activity and may show UI.
            Application.getInstance().getSdkHelper().requestPermissions(Manifest.permission.CAMERA)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .limit(1)
                    .toSingle()
                    .subscribe(granted -> launchCamera(activity, capturePictureIntent, granted), error -> {
                        ErrorLogger.logException(error);
                        ErrorMessages.showError(error);
                    });
        } else {
            registerDialog(UiUtils.showErrorMessage(this, getString(R.string.camera_not_found)));
        }
    }

    private Intent createCameraIntent(Context context) {
        Intent capturePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capturePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            return capturePictureIntent;
        }

        return null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a granted storage request is acted on; a denial or any other request code does
        // nothing.
        if (requestCode == AppConstants.REQUEST_READ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            IntentNavigator.pickImage(requireActivity());
        }
    }

    private void resetAvatar() {
        profile.image = null;
        photoUri = null;

        Drawable drawable = ResourceUtils.getTintedDrawable(R.drawable.ic_user_avatar, R.color.icon_color_primary);
        avatarView.setImageDrawable(drawable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results arriving after the fragment is detached are ignored.
        if (resultCode != Activity.RESULT_OK || getActivity() == null) {
            return;
        }

        // Camera and requestCode1401 results both feed the crop step; crop results are handled in
        // the later branch.
        if (requestCode == AppConstants.requestCode1401 || requestCode == AppConstants.REQUEST_TAKE_PHOTO) {
            Uri fileSource;
            if (requestCode == AppConstants.REQUEST_TAKE_PHOTO) {
                if (TextUtils.isEmpty(pendingPhotoPath)) {
                    ToastUtils.show(getActivity(), R.string.error);
                    ErrorLogger.logException(new RuntimeException(" pendingPhotoPath is empty"));
                    return;
                }

                fileSource = Uri.parse(pendingPhotoPath);
                // Cleared once used, so a later result can't reuse the same capture path.
                pendingPhotoPath = null;
            } else {
                fileSource = data.getData();
            }
            // UCrop writes into a fresh file; if that file or the source can't be had, an error
            // dialog is shown instead.
            File outputFile = FileUtils.createImageFile();
            if (outputFile != null && fileSource != null) {
                Uri fileDestination = Uri.fromFile(outputFile);

                // set custom options for UCrop
                UCrop.Options options = new UCrop.Options();
                options.setHideBottomControls(true);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(90);

                // show UCrop intent
                Intent intent = UCrop.of(fileSource, fileDestination)
                        .withOptions(options)
                        .withAspectRatio(1.0f, 1.0f)
                        .withMaxResultSize(1024, 1024)
                        .getIntent(getActivity());
                getActivity().startActivityForResult(intent, AppConstants.REQUEST_CROP_PHOTO);
            } else {
                registerDialog(UiUtils.showErrorMessage(this, getString(R.string.error)));
            }
        } else if (requestCode == AppConstants.REQUEST_CROP_PHOTO) {
            photoUri = UCrop.getOutput(data);
            // Clearing image makes submitForm's default URL null. The old remote avatar is then
            // replaced by the upload, or by none if the cropped file is missing.
            profile.image = null;

            if (photoUri != null) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decodes the whole cropped file at 4 bytes per pixel; at the 1024 by 1024 cap
                // that is 4,194,304 bytes.
                Bitmap bitmap = BitmapFactory.decodeFile(photoUri.getPath(), opt);
                avatarView.setImageBitmap(bitmap);
            } else {
                Drawable drawable = ResourceUtils.getTintedDrawable(R.drawable.ic_user_avatar, R.color.icon_color_primary);
                avatarView.setImageDrawable(drawable);
            }
        }
    }
}
