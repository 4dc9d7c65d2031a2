/*
 * Edits one edge-light theme. onCreate copies a Theme from the launch intent into public fields,
 * pushes those values onto the preview view and the editing controls, then hands this activity to
 * a separate listener object for each control. Those fields are the shared state: the pattern
 * icons write shape and call updateShape, and finishAndSave turns all of the fields into an INSERT
 * or UPDATE through ThemeDatabase, posts sticky EventBus events and finishes. onCreate must run
 * first, because it creates the binding, the database and the dialogs that the later calls use.
 * Background changes pass through checkStoragePermission, pickImage and onActivityResult, and the
 * lifecycle callbacks report to MyWallpaperWindowEdgeService by broadcast and by startService.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.listeners.BackPressClickListener;
import app.settings.listeners.BackgroundColorClickListener;
import app.settings.listeners.BackgroundWallpaperClickListener;
import app.settings.listeners.BackgroundPhotoClickListener;
import app.settings.listeners.BackgroundSaveClickListener;
import app.settings.listeners.BackgroundSettingsSaver;
import app.settings.listeners.BaseJalneTorActivity;
import app.settings.listeners.BottomSeekListener;
import app.settings.listeners.HoleToggleListener;
import app.settings.listeners.CircleHoleClickListener;
import app.settings.listeners.ColorFiveClickListener;
import app.settings.listeners.ColorFourClickListener;
import app.settings.listeners.ColorLogRunnable;
import app.settings.listeners.ColorPickedListener;
import app.settings.listeners.ColorSixClickListener;
import app.settings.listeners.ColorThreeClickListener;
import app.settings.listeners.ColorTwoClickListener;
import app.settings.listeners.DismissClickListener;
import app.settings.listeners.DismissDialogListener;
import app.settings.listeners.ColorPickerDismissListener;
import app.settings.listeners.ExitDialogNoListener;
import app.settings.listeners.ExitDialogOkListener;
import app.settings.listeners.FinishSettingsSaver;
import app.settings.listeners.HideAnimationClickListener;
import app.settings.listeners.HideInfoViewClickListener;
import app.settings.listeners.HoleCornerSeekListener;
import app.settings.listeners.HoleRadiusSeekListener;
import app.settings.listeners.HoleRadiusYSeekListener;
import app.settings.listeners.HoleXSeekListener;
import app.settings.listeners.HoleYSeekListener;
import app.settings.listeners.InfilityHeightSeekListener;
import app.settings.listeners.InfilityUClickListener;
import app.settings.listeners.InfilityVClickListener;
import app.settings.listeners.InfilityWidthSeekListener;
import app.settings.listeners.NotchBottomSeekListener;
import app.settings.listeners.NotchCheckedListener;
import app.settings.listeners.NotchHeightSeekListener;
import app.settings.listeners.NotchRadiusSeekListener;
import app.settings.listeners.NotchRadiusTopSeekListener;
import app.settings.listeners.InfilityToggleListener;
import app.settings.listeners.NotchTopSeekListener;
import app.settings.listeners.ColorOneClickListener;
import app.settings.listeners.RadiusBSeekListener;
import app.settings.listeners.RadiusSeekListener;
import app.settings.listeners.RoundHoleClickListener;
import app.settings.listeners.SaveSettingsRunnable;
import app.settings.listeners.ShowDialogClickListener;
import app.settings.listeners.SizeSeekListener;
import app.settings.listeners.SpeedSeekListener;
import app.settings.listeners.ThemeNameSaveListener;
import app.settings.listeners.ToggleAnimationListener;
import app.settings.listeners.TopSeekListener;
import app.settings.listeners.TranslationAnimListener;
import app.settings.listeners.UpdateClickListener;

import compat.ColorResolver;
import theme.ThemeInitializer;
import androidx.core.app.ActivityCompat;
import helper.ActivityHelper;
import database.ThemeDatabase;
import databinding.ActivityMainEdgelightBinding;
import com.skydoves.colorpickerview.ColorPickerDialog;
import org.greenrobot.eventbus.EventBus;
import events.ThemeSavedEvent;
import events.ThemeUpdatedEvent;
import app.model.Theme;
import prefs.Config;
import utils.ColorFormatter;
import tasks.ShapeLoader;
import callbacks.ShapeCallback;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.gogone.edge.glow.R;
import com.skydoves.colorpickerview.ColorPickerView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Objects;

/**
 * Holds the editor state in public fields so that the listener classes, which each receive this
 * activity in their constructor, can reach the same values that insertTheme and updateTheme later
 * write to the Themes table.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class MainJalneTorActivity extends BaseJalneTorActivity
{
    // Set in onCreate before any other member touches a view, and every control on the editor
    // screen is reached through it, so calling a method that uses it before onCreate throws a
    // NullPointerException.
    public ActivityMainEdgelightBinding binding;
    // Both dialogs are built once in onCreate. The new-theme dialog collects the name, and the
    // update dialog carries dismiss, preview and apply actions.
    public Dialog newThemeDialog, updateThemeDialog;
    public static final int DEFAULT_ID = 0;
    // Only the exact value "update" selects the update wording and updateTheme. Every other value,
    // including the default "", produces the create wording and insertTheme.
    public String activeAction = "";
    // Copied from the incoming Theme. It is read only by updateTheme, where it fills the WHERE Id
    // clause, so an insert never uses it.
    public int themeId;
    public Button yesButton, noButton;
    public EditText feedbackEdit;
    public TextView titleText, dismissText, previewText, updateText;
    // Both SQL builders call substring(1) on this value, so it must be non-null and at least one
    // character long when the theme is saved. The first character is dropped before storing.
    public String bgColor;
    public AlertDialog exitDialog;
    // Set to true by finishAndSave. Once it is true, onBackPressed leaves directly instead of
    // asking for confirmation.
    public boolean finished = false;

    public String linkBg;

    public boolean saved = false;
    public String text = "";
    public String title = "";
    // Must hold at least six entries. Indices 0 to 5 fill the six swatches and the six color
    // columns, and the field refers to the same array object as the Theme it came from.
    public int[] colors;
    public int cornerTop;
    public int cornerBottom;
    // Passed together with bgColor and linkBg to loadBackground every time the background is
    // redrawn, and stored as its own column.
    public int checkBackground;
    public ThemeDatabase database;
    // Stays true until back is pressed after a save. While it is true, onStop sends the live
    // wallpaper broadcast.
    public boolean shouldSetWallpaper = true;
    public boolean notchCheck = false;
    // Time in milliseconds of the last click that isDoubleClick accepted. It starts at 0, so the
    // first click is always accepted.
    public long lastClickTime = 0L;

    // Notch geometry in pixels. The top and bottom bars cap these values at half the screen width
    // minus 200, and the height bar caps at 150.
    public int notchTop;
    public int notchBottom;
    public int notchHeight;
    public int notchRadiusTop;
    public int notchRadiusBottom;

    // Hole centre and radii. The centre bars span the full screen width and height in pixels, the
    // radius bars go to 200 and the corner bar to 70. holeShape is compared against "No", "circle"
    // and "round".
    public int holeX;
    public int holeY;
    public int holeRadiusX;
    public int holeRadiusY;
    public int holeCorner;
    public String holeShape;

    // Infility geometry with maxima of 150 for width and 100 for height and both radii.
    // infilityShape is compared against "No", "infilityU" and "infilityV".
    public int infilityWidth;
    public int infilityHeight;
    public int infilityRadiusTop;
    public int infilityRadiusBottom;
    public String infilityShape;

    // size sets the border stroke width directly. The speed bar shows twice the stored speed.
    public int size, speed;
    public String shape;
    // When true, a granted permission or onResume redraws the stored background. When false,
    // checkStoragePermission and the permission result open the image picker instead.
    public boolean reloadBackground = false;


    // Builds the editor from the Theme in the intent, mirrors every value onto the preview
    // and the controls, then wires the listeners. Values go in before the listeners, so the
    // initial setProgress and setChecked calls do not reach them.
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        ThemeInitializer.init(this);
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);

        // The binding is inflated and attached before anything else reads binding, because every
        // later step goes through it.
        binding = ActivityMainEdgelightBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //get theme from Intent
        Theme themeModel = null;
        // The caller is expected to send a Bundle under "bundle" holding a Theme under
        // "theme". Every field read below dereferences themeModel, so the bundle is required.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null)
        {
            // A bundle without a "theme" entry yields null here.
            themeModel = (Theme) bundle.getSerializable("theme");
            // Objects.toString maps a missing "active" extra to "", so activeAction is never null
            // from this point on.
            activeAction = Objects.toString(intent.getStringExtra("active"), "");

            // An absent "active" reads as "", which opens the editor for a new theme.
            if (activeAction != null && activeAction.equals("update"))
            {
                binding.txtApply.setText(getResources().getString(R.string.text_update));
                // Only an update loads the stored title. A new theme keeps the empty title until
                // the name dialog changes it.
                title = themeModel.title;
            } else
                binding.txtApply.setText(getResources().getString(R.string.text_create));

            // Copied in both branches, but only updateTheme uses it.
            themeId = themeModel.id;
        }

        //init theme
        notchCheck = themeModel.notchCheck;

        // Each value is copied into a field so that the controls, the preview and the SQL builders
        // all share one copy. The Theme object itself is not kept once onCreate returns.
        notchTop = themeModel.notchTop;
        notchBottom = themeModel.notchBottom;
        notchRadiusTop = themeModel.notchRadiusTop;
        notchRadiusBottom = themeModel.notchRadiusBottom;
        notchHeight = themeModel.notchHeight;

        holeShape = themeModel.holeShape;
        holeX = themeModel.holeX;
        holeY = themeModel.holeY;
        holeRadiusX = themeModel.holeRadiusX;
        holeRadiusY = themeModel.holeRadiusY;
        holeCorner = themeModel.holeCorner;

        infilityShape = themeModel.infilityShape;
        infilityWidth = themeModel.infilityWidth;
        infilityHeight = themeModel.infilityHeight;
        infilityRadiusTop = themeModel.infilityRadiusTop;
        infilityRadiusBottom = themeModel.infilityRadiusBottom;

        size = themeModel.size;
        speed = themeModel.speed;
        cornerTop = themeModel.cornerTop;
        cornerBottom = themeModel.cornerBottom;
        // This assigns the reference, not a copy, so writing an element of colors also changes
        // themeModel.colors.
        colors = themeModel.colors;
        shape = themeModel.shape;
        checkBackground = themeModel.checkBackground;
        bgColor = themeModel.colorBg;
        linkBg = themeModel.linkBg;

        // Queued on AsyncTask's background executor after every field has been assigned. It runs
        // alongside the rest of onCreate, not before it.
        AsyncTask.execute(new SaveSettingsRunnable(this));

        //set image background
        binding.imgBackground.loadBackground(checkBackground, bgColor, linkBg);

        //set background service
        if (isServiceRunning(MyWallpaperWindowEdgeService.class))
        {
            // Sent only while the overlay service is running. The "All" value differs from the
            // "Border" value that updateShape sends when only the pattern changes.
            Intent intent1 = new Intent("actionChangeWindowManager");
            intent1.putExtra("ControlWindow", "All");
            sendBroadcast(intent1);
        }

        //Set change Color
        binding.imgColor1.setBackgroundColor(Color.parseColor(ColorFormatter.toHex(colors[0])));
        // Each swatch takes its color through a hex round trip: ColorFormatter.toHex produces a
        // string that Color.parseColor accepts. An array shorter than six throws
        // ArrayIndexOutOfBoundsException on these lines.
        binding.imgColor2.setBackgroundColor(Color.parseColor(ColorFormatter.toHex(colors[1])));
        binding.imgColor3.setBackgroundColor(Color.parseColor(ColorFormatter.toHex(colors[2])));
        binding.imgColor4.setBackgroundColor(Color.parseColor(ColorFormatter.toHex(colors[3])));
        binding.imgColor5.setBackgroundColor(Color.parseColor(ColorFormatter.toHex(colors[4])));
        binding.imgColor6.setBackgroundColor(Color.parseColor(ColorFormatter.toHex(colors[5])));

        //set data for elvColorLight
        binding.elvColorLight.border.setColors(colors);

        // Queued on the same background executor as the settings runnable above, after the preview
        // has received the colors.
        AsyncTask.execute(new ColorLogRunnable(this));

        //notch
        updateShape();
        // updateShape has already highlighted the stored pattern and started loading it. The
        // switch is set here while it has no listener, so restoring the saved state does not
        // trigger the notch toggle.
        binding.swNotch.setChecked(notchCheck);
        binding.lnControlNotch.setVisibility(View.VISIBLE);
        DisplayMetrics notchMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(notchMetrics);
        // The notch bars stop at half the screen width minus 200 pixels. On a 1080-pixel-wide
        // display that is 540 - 200 = 340, and the same limit applies to the top, bottom and
        // bottom-radius bars.
        int px = notchMetrics.widthPixels / 2 - 200;
        binding.sbWidthTop.setMax(px);
        binding.sbWidthBottom.setMax(px);
        binding.sbNotchRadiusBottom.setMax(px);
        binding.sbHeightNotch.setMax(150);
        binding.sbWidthTop.setProgress(notchTop);
        binding.sbWidthBottom.setProgress(notchBottom);
        binding.sbNotchRadiusTop.setProgress(notchRadiusTop);
        // NotchRadiusSeekListener reads this bar inverted (radius = notchBottom - progress), so it
        // spans the same 0..px as the notchBottom bar.
        binding.sbNotchRadiusBottom.setProgress(notchBottom - notchRadiusBottom);
        // Every notch bar has its maximum set before its progress, so a stored value larger than
        // the old default maximum is not clamped by the earlier limit.
        binding.sbHeightNotch.setProgress(notchHeight);

        // This replaces the VISIBLE set a few lines above, so the panel ends up matching the
        // stored switch state.
        if (!notchCheck)
            binding.lnControlNotch.setVisibility(View.GONE);
        else
            binding.lnControlNotch.setVisibility(View.VISIBLE);

        // The preview receives the same notch values the bars now show, so the first frame matches
        // the controls before any listener runs.
        binding.elvColorLight.setNotch(notchCheck, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);

        // A null shape becomes "No", but unlike the explicit "No" branch it leaves the switch, the
        // panel and the check boxes as the layout defines them.
        if (holeShape == null)
            holeShape = "No";
        else if (holeShape.equals("No"))
        {
            // With the hole off, the panel is hidden and the circle box is preselected, so
            // switching the hole on later starts from the circle form with the round controls
            // hidden.
            binding.swHole.setChecked(false);
            binding.lnControlHole.setVisibility(View.GONE);

            if (binding.checkRound.isChecked())
                binding.checkRound.setChecked(false);

            binding.lnRound.setVisibility(View.GONE);
            binding.checkCircle.setChecked(true);
        } else
        {
            binding.swHole.setChecked(true);
            binding.lnControlHole.setVisibility(View.VISIBLE);

            // A circle needs one radius, so the corner bar and the round block are hidden and the
            // radius label switches to the hole radius text. "round" shows them and relabels the
            // radius as the width. Any other non-"No" value turns the switch on without touching
            // either box.
            if (holeShape.equals("circle"))
            {
                binding.txtRadiusX.setText(getResources().getString(R.string.txt_hole_radius));
                binding.checkCircle.setChecked(true);
                binding.checkRound.setChecked(false);
                binding.lnRound.setVisibility(View.GONE);

                binding.txtCorner.setVisibility(View.GONE);
                binding.sbHoleCorner.setVisibility(View.GONE);
            } else if (holeShape.equals("round"))
            {
                binding.txtRadiusX.setText(getResources().getString(R.string.hole_width));
                binding.lnRound.setVisibility(View.VISIBLE);
                binding.txtCorner.setVisibility(View.VISIBLE);
                binding.sbHoleCorner.setVisibility(View.VISIBLE);
                binding.checkCircle.setChecked(false);
                binding.checkRound.setChecked(true);
            }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The centre bars work in raw screen pixels. On a 1080 by 2340 display, X runs from 0 to
        // 1080 and Y from 0 to 2340.
        binding.sbCenterX.setMax(width);
        binding.sbCenterX.setProgress(holeX);

        binding.sbCenterY.setMax(height);
        binding.sbCenterY.setProgress(holeY);

        // The radius bars are capped at 200 and the corner bar at 70 before their progress is
        // restored.
        binding.sbHoleRadius.setMax(200);
        binding.sbHoleRadiusY.setMax(200);

        binding.sbHoleRadiusY.setProgress(holeRadiusY);
        binding.sbHoleRadius.setProgress(holeRadiusX);

        binding.sbHoleCorner.setMax(70);
        binding.sbHoleCorner.setProgress(holeCorner);

        // The preview receives the normalised holeShape, so a null from the theme reaches the view
        // as "No".
        binding.elvColorLight.setHole(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);

        //infility
        if (infilityShape == null)
            infilityShape = "No";
        else if (infilityShape.equals("No"))
        {
            // The "No" case clears V and checks U, so turning infility on later starts from the U
            // form, whose second radius bar is hidden.
            binding.swInfility.setChecked(false);
            binding.lnControlInfility.setVisibility(View.GONE);

            if (binding.checkInfilityV.isChecked())
                binding.checkInfilityV.setChecked(false);

            binding.checkInfilityU.setChecked(true);
        } else
        {
            binding.swInfility.setChecked(true);
            binding.lnControlInfility.setVisibility(View.VISIBLE);
            // The U form hides the bottom-radius label and bar, and the V form shows them. Any
            // other value turns the switch on without changing either box.
            if (infilityShape.equals("infilityU"))
            {
                binding.txtInfilityRadiusB.setVisibility(View.GONE);
                binding.sbInfilityRadiusB.setVisibility(View.GONE);
                binding.checkInfilityU.setChecked(true);
                binding.checkInfilityV.setChecked(false);
            } else if (infilityShape.equals("infilityV"))
            {
                binding.checkInfilityU.setChecked(false);
                binding.checkInfilityV.setChecked(true);
                binding.txtInfilityRadiusB.setVisibility(View.VISIBLE);
                binding.sbInfilityRadiusB.setVisibility(View.VISIBLE);
            }
        }

        binding.sbInfilityWidth.setMax(150);
        binding.sbInfilityHeight.setMax(100);
        binding.sbInfilityRadius.setMax(100);
        binding.sbInfilityRadiusB.setMax(100);

        // The maxima are set first, so a stored width up to 150, and a stored height or radius up
        // to 100, is restored without clamping.
        binding.sbInfilityWidth.setProgress(infilityWidth);
        binding.sbInfilityHeight.setProgress(infilityHeight);
        binding.sbInfilityRadius.setProgress(infilityRadiusTop);
        binding.sbInfilityRadiusB.setProgress(infilityRadiusBottom);

        // The preview receives the same five infility values the controls show, with a null shape
        // already turned into "No".
        binding.elvColorLight.setInfility(infilityShape, infilityWidth, infilityHeight, infilityRadiusTop, infilityRadiusBottom);

        //SeekBar and RGB
        binding.sbSize.setProgress(size);
        // The speed bar works at double scale. A stored speed of 7 shows as progress 14, so
        // turning a bar position back into a speed means halving it.
        binding.sbSpeed.setProgress(speed * 2);
        binding.sbRadiusTop.setProgress(cornerTop);
        binding.sbRadiusBottom.setProgress(cornerBottom);

        // The border's stroke width equals size with no scaling, and its speed takes the stored
        // speed, not the doubled bar value.
        binding.elvColorLight.border.setStrokeWidth(size);
        binding.elvColorLight.border.setSpeed(speed);
        binding.elvColorLight.setCorner(cornerTop, cornerBottom);


        // Created only here. insertTheme and updateTheme both write through it, so they depend on
        // onCreate having run.
        database = new ThemeDatabase(this);
        // Increments a stored counter by one each time the editor is created.
        Config.putInt("time_counter_rate", Config.getInt("time_counter_rate") + 1);

        //================================Create Dialog======================================//

        AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        exitBuilder.setTitle(R.string.text_exit_confirm);
        // The positive button goes to ExitDialogOkListener with this activity. The negative
        // button's listener is given no activity.
        exitBuilder.setPositiveButton(R.string.text_yes, new ExitDialogOkListener(this));
        exitBuilder.setNegativeButton(R.string.text_no, new ExitDialogNoListener());

        // Built here but shown only by onBackPressed, which recolors its buttons after showing it.
        exitDialog = exitBuilder.create();

        updateThemeDialog = new Dialog(this);
        updateThemeDialog.setContentView(R.layout.dialog_update_theme_edge);
        // The update dialog can be closed only through its own controls, not by touching outside
        // it.
        updateThemeDialog.setCanceledOnTouchOutside(false);

        //set WidthLayout for Dialog UpdateTheme
        DisplayMetrics metrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics1);
        // The dialog takes 90 percent of the screen width, cast down to an int. On a 1080-pixel
        // display that is 972 pixels. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(updateThemeDialog.getWindow()).setLayout((int) (metrics1.widthPixels * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the dialog layout draw its own shape.
        updateThemeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //find button OK, NO
        titleText = updateThemeDialog.findViewById(R.id.txtTitleUpdate);
        // These views are found in the dialog's content, not in the activity layout, so they are
        // looked up on updateThemeDialog after setContentView.
        dismissText = updateThemeDialog.findViewById(R.id.txtDismissUpdate);
        previewText = updateThemeDialog.findViewById(R.id.txtPreviewUpdate);
        updateText = updateThemeDialog.findViewById(R.id.txtUpdate);

        // activeAction is never null: "" unless the launch bundle came with an action.
        if (activeAction.equals("update"))
        {
            titleText.setText(R.string.text_update_theme);
            updateText.setText(R.string.text_update);
        } else
        {
            titleText.setText(R.string.text_add_theme);
            updateText.setText(R.string.text_create);
        }

        // The dismiss, preview and apply actions each receive this activity.
        dismissText.setOnClickListener(new DismissClickListener(this));
        previewText.setOnClickListener(new HideAnimationClickListener(this));
        updateText.setOnClickListener(new UpdateClickListener(this));

        // The new-theme dialog uses the FullHeightDialog style and the same 90 percent width rule
        // as the update dialog.
        newThemeDialog = new Dialog(this, R.style.FullHeightDialog);
        newThemeDialog.setContentView(R.layout.dialog_new_theme_edge);
        newThemeDialog.setCanceledOnTouchOutside(false);

        //set WidthLayout for Dialog AddNewTheme
        DisplayMetrics metrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        Objects.requireNonNull(newThemeDialog.getWindow()).setLayout((int) (metrics2.widthPixels * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        newThemeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //find button OK, NO
        feedbackEdit = newThemeDialog.findViewById(R.id.edtFeedback);
        noButton = newThemeDialog.findViewById(R.id.txtNO);
        yesButton = newThemeDialog.findViewById(R.id.txtYes);
        // Cancel goes to DismissDialogListener and confirm goes to ThemeNameSaveListener, both
        // bound to this activity.
        noButton.setOnClickListener(new DismissDialogListener(this));
        yesButton.setOnClickListener(new ThemeNameSaveListener(this));

        // The preview toggle, back, crop cancel, crop confirm and apply controls each get a
        // listener bound to this activity.
        binding.checkPreview.setOnCheckedChangeListener(new ToggleAnimationListener(this));
        binding.lnBack.setOnClickListener(new BackPressClickListener(this));
        binding.txtNoCrop.setOnClickListener(new HideInfoViewClickListener(this));
        binding.txtYesCrop.setOnClickListener(new BackgroundSaveClickListener(this));
        binding.lnApply.setOnClickListener(new ShowDialogClickListener(this));

        //notch
        binding.swNotch.setOnCheckedChangeListener(new NotchCheckedListener(this));
        // Each notch control gets its own listener object. These are attached after every notch
        // bar has received its stored progress.
        binding.sbWidthTop.setOnSeekBarChangeListener(new NotchTopSeekListener(this));
        binding.sbWidthBottom.setOnSeekBarChangeListener(new NotchBottomSeekListener(this));
        binding.sbHeightNotch.setOnSeekBarChangeListener(new NotchHeightSeekListener(this));
        binding.sbNotchRadiusTop.setOnSeekBarChangeListener(new NotchRadiusTopSeekListener(this));
        binding.sbNotchRadiusBottom.setOnSeekBarChangeListener(new NotchRadiusSeekListener(this));

        //circle
        binding.swHole.setOnCheckedChangeListener(new HoleToggleListener(this));
        // The circle and round boxes use click listeners, not checked-change listeners, so the
        // setChecked calls made earlier in onCreate never reach them.
        binding.checkCircle.setOnClickListener(new CircleHoleClickListener(this));
        binding.checkRound.setOnClickListener(new RoundHoleClickListener(this));
        // The hole centre, radius and corner bars are wired after their maxima and stored progress
        // were set above.
        binding.sbCenterX.setOnSeekBarChangeListener(new HoleXSeekListener(this));
        binding.sbCenterY.setOnSeekBarChangeListener(new HoleYSeekListener(this));
        binding.sbHoleRadius.setOnSeekBarChangeListener(new HoleRadiusSeekListener(this));
        binding.sbHoleRadiusY.setOnSeekBarChangeListener(new HoleRadiusYSeekListener(this));
        binding.sbHoleCorner.setOnSeekBarChangeListener(new HoleCornerSeekListener(this));

        //infility
        binding.swInfility.setOnCheckedChangeListener(new InfilityToggleListener(this));
        // The U and V boxes also use click listeners, so restoring their checked state above fires
        // nothing.
        binding.checkInfilityU.setOnClickListener(new InfilityUClickListener(this));
        binding.checkInfilityV.setOnClickListener(new InfilityVClickListener(this));
        binding.sbInfilityWidth.setOnSeekBarChangeListener(new InfilityWidthSeekListener(this));
        binding.sbInfilityHeight.setOnSeekBarChangeListener(new InfilityHeightSeekListener(this));
        binding.sbInfilityRadius.setOnSeekBarChangeListener(new RadiusSeekListener(this));
        binding.sbInfilityRadiusB.setOnSeekBarChangeListener(new RadiusBSeekListener(this));

        //SeekBar
        binding.sbSpeed.setOnSeekBarChangeListener(new SpeedSeekListener(this));
        binding.sbSize.setOnSeekBarChangeListener(new SizeSeekListener(this));
        binding.sbRadiusTop.setOnSeekBarChangeListener(new TopSeekListener(this));
        binding.sbRadiusBottom.setOnSeekBarChangeListener(new BottomSeekListener(this));

        // Each of the six swatches gets its own listener object, one per color slot.
        binding.imgColor1.setOnClickListener(new ColorOneClickListener(this));
        binding.imgColor2.setOnClickListener(new ColorTwoClickListener(this));
        binding.imgColor3.setOnClickListener(new ColorThreeClickListener(this));
        binding.imgColor4.setOnClickListener(new ColorFourClickListener(this));
        binding.imgColor5.setOnClickListener(new ColorFiveClickListener(this));
        binding.imgColor6.setOnClickListener(new ColorSixClickListener(this));

        // Wires the pattern icons so that each one writes its key into shape and calls
        // updateShape.
        setupTypeListeners();

        // The color, wallpaper and photo background options each get a listener bound to this
        // activity.
        binding.imgColorBg.setOnClickListener(new BackgroundColorClickListener(this));
        binding.imgWallpaperBG.setOnClickListener(new BackgroundWallpaperClickListener(this));
        binding.imgPhotoBg.setOnClickListener(new BackgroundPhotoClickListener(this));
    }

    // Builds and shows a color picker dialog for the given activity. The Choose button goes to a
    // ColorPickedListener bound to that activity, Dismiss goes to a ColorPickerDismissListener,
    // and alpha and brightness slide bars are attached before create and show.
    public static void showColorPickerDialog(MainJalneTorActivity mainJalneTorActivity) {
        ColorPickerDialog.Builder listener = new ColorPickerDialog.Builder(mainJalneTorActivity);
        listener.setTitle("Choose color");

        // The picker view is checked for null before its preference name is set. The name lets the
        // picker library keep its chosen color under that key between dialogs.
        if (listener.getColorPickerView() != null)
            listener.getColorPickerView().setPreferenceName("MyColorPickerDialog");

        String string = mainJalneTorActivity.getResources().getString(R.string.Choose);
        ColorPickedListener colorPickedListener = new ColorPickedListener(mainJalneTorActivity);

        listener.setPositiveButton(string, colorPickedListener);

        String string2 = mainJalneTorActivity.getResources().getString(R.string.Dismiss);
        ColorPickerDismissListener dismissDialoglistener = new ColorPickerDismissListener();

        listener.setNegativeButton(string2, dismissDialoglistener);
        listener.attachAlphaSlideBar(true);
        listener.attachBrightnessSlideBar(true);
        listener.create().show();
    }

    // Resets every pattern icon to white, then tints the icon whose key equals shape. It starts
    // the pattern load into the preview, stores the key under "shape" in Config, and notifies the
    // overlay service when the ChangeWindowManager flag is set. shape must be non-null, because a
    // switch on a null String throws a NullPointerException.
    public final void updateShape()
    {
        String type = shape;
        // Every icon is reset before the switch, so at most one icon carries the teal highlight
        // afterwards.
        binding.imgTypeCool.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeEmojitongue.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeEmojiSurprise.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeEmojiLove.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeEmojiSmile.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeEmojiLol.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeLine.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeDot.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeHeart.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeSun.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeMoon.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeSnow.setColorFilter(ColorResolver.getColor(this, R.color.white));

        binding.imgTypeflower.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypebird.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypemoon1.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeflowerart1.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeflowerart2.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypedolphin.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypetree.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeemoji.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeclouds.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypechirismis.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeskull.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypebutterfly.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypedragon.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypehand.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypefoot.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypespaceship.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypestar.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeblade.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeart1.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeart2.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeart3.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeart4.setColorFilter(ColorResolver.getColor(this, R.color.white));
        binding.imgTypeskull2.setColorFilter(ColorResolver.getColor(this, R.color.white));

        // A key that matches no case leaves every icon white, but it is still loaded, stored and
        // broadcast below.
        switch (type)
        {
            case "line":
                binding.imgTypeLine.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;

            case "emojiCool":
                binding.imgTypeCool.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;

            case "emojiSmile":
                binding.imgTypeEmojiSmile.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;

            case "emojiSurprised":
                binding.imgTypeEmojiSurprise.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;

            case "emojiLol":
                binding.imgTypeEmojiLol.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;

            case "emojiLove":
                binding.imgTypeEmojiLove.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "emojiTongue":
                binding.imgTypeEmojitongue.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "heart":
                binding.imgTypeHeart.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "dot":
                binding.imgTypeDot.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;

            case "sun":
                binding.imgTypeSun.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "moon":
                binding.imgTypeMoon.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "snow":
                binding.imgTypeSnow.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "flowerart":
                // The key "flowerart" belongs to imgTypeflower, not to a view with that name, and
                // this must stay in step with the key setupTypeListeners assigns.
                binding.imgTypeflower.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "bird":
                binding.imgTypebird.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "moon1":
                binding.imgTypemoon1.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "flowerart1":
                binding.imgTypeflowerart1.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "flowerart2":
                binding.imgTypeflowerart2.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "dolphin":
                binding.imgTypedolphin.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "tree":
                binding.imgTypetree.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "emoji":
                binding.imgTypeemoji.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "clouds":
                binding.imgTypeclouds.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "chrismistree":
                // The key "chrismistree" belongs to imgTypechirismis, and it must match the string
                // written in setupTypeListeners.
                binding.imgTypechirismis.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "skull":
                binding.imgTypeskull.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "butterfly":
                binding.imgTypebutterfly.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "dragon":
                binding.imgTypedragon.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "hand":
                binding.imgTypehand.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "foot":
                binding.imgTypefoot.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "spaceship":
                binding.imgTypespaceship.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "star":
                binding.imgTypestar.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;

            case "blade":
                binding.imgTypeblade.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "art1":
                binding.imgTypeart1.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "art2":
                binding.imgTypeart2.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "art3":
                binding.imgTypeart3.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "art4":
                binding.imgTypeart4.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
            case "skull2":
                binding.imgTypeskull2.setColorFilter(ColorResolver.getColor(this, R.color.teal_200));
                break;
        }

        EdgeBorderLightView lightView = binding.elvColorLight;
        // ShapeLoader is started with an empty argument list and reports to a ShapeCallback that
        // holds the preview view and the same key, so the loaded pattern reaches the preview.
        new ShapeLoader(lightView.getContext(), type, new ShapeCallback(lightView, type)).execute(new Void[0]);

        // The key is written to Config on every call, including the first one from onCreate.
        Config.putString("shape", type);

        //update shape for service
        if (Config.getBoolean("ChangeWindowManager"))
        {
            // This broadcast goes out only when Config's ChangeWindowManager flag is true, with
            // "Border" as its ControlWindow value.
            Intent intent1 = new Intent("actionChangeWindowManager");
            intent1.putExtra("ControlWindow", "Border");
            sendBroadcast(intent1);
        }
    }

    // Gives every pattern icon a click handler that sets shape to the icon's key and then calls
    // updateShape. Each key must match a case label in updateShape, or the icon loads without
    // being highlighted.
    public final void setupTypeListeners()
    {
        binding.imgTypeLine.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "line";
                updateShape();
            }
        });
        binding.imgTypeCool.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "emojiCool";
                updateShape();
            }
        });
        binding.imgTypeEmojiLol.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "emojiLol";
                updateShape();
            }
        });
        binding.imgTypeEmojiSmile.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "emojiSmile";
                updateShape();
            }
        });
        binding.imgTypeEmojiLove.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "emojiLove";
                updateShape();
            }
        });
        binding.imgTypeEmojiSurprise.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "emojiSurprised";
                updateShape();
            }
        });
        binding.imgTypeEmojitongue.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "emojiTongue";
                updateShape();
            }
        });
        // imgTypeflower writes "flowerart", the key that updateShape maps back to this same icon.
        binding.imgTypeflower.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "flowerart";
                updateShape();
            }
        });
        binding.imgTypeflowerart1.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "flowerart1";
                updateShape();
            }
        });
        binding.imgTypeflowerart2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "flowerart2";
                updateShape();
            }
        });
        binding.imgTypebird.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "bird";
                updateShape();
            }
        });
        binding.imgTypedolphin.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "dolphin";
                updateShape();
            }
        });
        binding.imgTypetree.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "tree";
                updateShape();
            }
        });
        binding.imgTypeemoji.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "emoji";
                updateShape();
            }
        });
        binding.imgTypeclouds.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "clouds";
                updateShape();
            }
        });
        binding.imgTypemoon1.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "moon1";
                updateShape();
            }
        });
        // imgTypechirismis writes "chrismistree", the spelling updateShape's switch expects.
        binding.imgTypechirismis.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "chrismistree";
                updateShape();
            }
        });
        binding.imgTypeskull.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "skull";
                updateShape();
            }
        });
        binding.imgTypebutterfly.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "butterfly";
                updateShape();
            }
        });
        binding.imgTypedragon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "dragon";
                updateShape();
            }
        });
        binding.imgTypehand.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "hand";
                updateShape();
            }
        });
        binding.imgTypefoot.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "foot";
                updateShape();
            }
        });
        binding.imgTypespaceship.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "spaceship";
                updateShape();
            }
        });
        binding.imgTypestar.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "star";
                updateShape();
            }
        });
        binding.imgTypeblade.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "blade";
                updateShape();
            }
        });
        binding.imgTypeart1.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "art1";
                updateShape();
            }
        });
        binding.imgTypeart2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "art2";
                updateShape();
            }
        });
        binding.imgTypeart3.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "art3";
                updateShape();
            }
        });
        binding.imgTypeart4.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "art4";
                updateShape();
            }
        });
        binding.imgTypeskull2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "skull2";
                updateShape();
            }
        });
        binding.imgTypeHeart.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "heart";
                updateShape();
            }
        });
        binding.imgTypeDot.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "dot";
                updateShape();
            }
        });
        binding.imgTypeSun.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "sun";
                updateShape();
            }
        });
        binding.imgTypeMoon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "moon";
                updateShape();
            }
        });
        binding.imgTypeSnow.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                shape = "snow";
                updateShape();
            }
        });
    }

    // Doubles single quotes so a text value stays inside its SQL literal
    private static String escapeSql(String value)
    {
        // A value such as Bob's becomes Bob''s. A null passes through unchanged, and string
        // concatenation then writes the four letters null inside the quotes, so the column gets
        // the text null, not SQL NULL.
        return value == null ? null : value.replace("'", "''");
    }

    // Builds one positional INSERT and runs it through the database created in onCreate. The
    // values follow the Themes column order, starting with null for the id column, and every value
    // is written as a quoted text literal, including the numbers.
    public final void insertTheme()
    {
        // The notch switch is stored as 1 when on and 0 when off.
        int notch = notchCheck ? 1 : 0;

        // toHex output is accepted by Color.parseColor in onCreate, so it starts with '#'.
        // substring(1) drops that character before storing.
        String c1 = ColorFormatter.toHex(colors[0]).substring(1);
        String c2 = ColorFormatter.toHex(colors[1]).substring(1);
        String c3 = ColorFormatter.toHex(colors[2]).substring(1);
        String c4 = ColorFormatter.toHex(colors[3]).substring(1);
        String c5 = ColorFormatter.toHex(colors[4]).substring(1);
        String c6 = ColorFormatter.toHex(colors[5]).substring(1);

        // The order here is positional, so notchRadiusBottom must come before notchRadiusTop.
        // Swapping any two entries stores values in the wrong columns without an error.
        StringBuilder sql = new StringBuilder("INSERT INTO Themes VALUES(null,'"
                + escapeSql(title) + "','"
                + speed + "','"
                + size + "','"
                + cornerTop + "','"
                + cornerBottom + "','"
                + c1 + "','"
                + c2 + "','"
                + c3 + "','"
                + c4 + "','"
                + c5 + "','"
                + c6 + "','"
                + escapeSql(shape) + "','"
                + checkBackground + "','"
                + escapeSql(bgColor.substring(1)) + "','"
                + escapeSql(linkBg) + "','"
                + notchTop + "','"
                + notchBottom + "','"
                + notchHeight + "','"
                + notchRadiusBottom + "','"
                + notchRadiusTop + "','" + notch + "','");

        // The hole values follow the notch switch, and holeShape is the last hole column.
        sql.append(holeX).append("','")
                .append(holeY).append("','")
                .append(holeRadiusX).append("','")
                .append(holeRadiusY).append("','")
                .append(holeCorner).append("','")
                .append(escapeSql(holeShape)).append("','");

        // The infility values close the list, and the final quote and parenthesis end the
        // statement.
        sql.append(infilityWidth).append("','")
                .append(infilityHeight).append("','")
                .append(infilityRadiusTop).append("','")
                .append(infilityRadiusBottom).append("','")
                .append(escapeSql(infilityShape)).append("')");

        // Runs on the calling thread. finishAndSave calls this on the UI thread before it posts
        // events and finishes.
        database.execute(sql.toString());
    }

    // Writes the same values as insertTheme, but as named column assignments, so the order does
    // not matter. The row is chosen by themeId, which is also quoted as text.
    public final void updateTheme()
    {
        // The notch switch is stored as 1 when on and 0 when off, just as in insertTheme.
        int notch = notchCheck ? 1 : 0;

        // Each color loses its leading '#' here, just as it does in insertTheme, so both paths
        // store the same form.
        String c1 = ColorFormatter.toHex(colors[0]).substring(1);
        String c2 = ColorFormatter.toHex(colors[1]).substring(1);
        String c3 = ColorFormatter.toHex(colors[2]).substring(1);
        String c4 = ColorFormatter.toHex(colors[3]).substring(1);
        String c5 = ColorFormatter.toHex(colors[4]).substring(1);
        String c6 = ColorFormatter.toHex(colors[5]).substring(1);

        StringBuilder sql = new StringBuilder("UPDATE Themes SET title ='"
                + escapeSql(title) + "',speed ='"
                + speed + "',size ='"
                + size + "',cornerTop ='"
                + cornerTop + "',cornerBottom ='"
                + cornerBottom + "',color1 ='"
                + c1 + "',color2 ='"
                + c2 + "',color3 ='"
                + c3 + "',color4 ='"
                + c4 + "',color5 ='"
                + c5 + "',color6 ='"
                + c6 + "',shape ='"
                + escapeSql(shape) + "',checkBackground ='"
                + checkBackground + "',colorBg ='"
                + escapeSql(bgColor.substring(1)) + "',linkBg ='"
                + escapeSql(linkBg) + "',notchTop ='"
                + notchTop + "',notchBottom ='"
                + notchBottom + "',notchHeight ='"
                + notchHeight + "',notchRadiusBottom ='"
                + notchRadiusBottom + "',notchRadiusTop ='"
                + notchRadiusTop + "',notchCheck ='"
                + notch + "',holeX ='");

        // The hole assignments follow the same pattern, with every value wrapped in single quotes.
        sql.append(holeX).append("',holeY ='")
                .append(holeY).append("',holeRadiusX ='")
                .append(holeRadiusX).append("',holeRadiusY ='")
                .append(holeRadiusY).append("',holeCorner ='")
                .append(holeCorner).append("',holeShape ='")
                .append(escapeSql(holeShape)).append("',infilityWidth ='");

        // The infility assignments end the SET list, and the WHERE clause limits the change to the
        // row whose Id equals themeId.
        sql.append(infilityWidth).append("',infilityHeight ='")
                .append(infilityHeight).append("',infilityRadiusTop ='")
                .append(infilityRadiusTop).append("',infilityRadiusBottom ='")
                .append(infilityRadiusBottom).append("',infilityShape ='")
                .append(escapeSql(infilityShape)).append("' WHERE Id ='").append(themeId).append("'");

        // Runs synchronously on the calling thread, the same as the insert.
        database.execute(sql.toString());
    }

    // Decides whether a background action can go ahead now. On API 23 or higher without read
    // access, it requests both storage permissions with code 56789 and leaves the rest to
    // onRequestPermissionsResult. Otherwise it either redraws the stored background or opens the
    // picker, depending on reloadBackground.
    public final void checkStoragePermission()
    {
        // Only read access is checked, even though both read and write are requested. Below API 23
        // the else branch always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ColorResolver.checkSelfPermission(this,
                        READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 56789);
        } else
        {
            // reloadBackground chooses between redrawing the stored background and opening the
            // picker, the same choice made after a permission grant.
            if (reloadBackground)
                binding.imgBackground.loadBackground(checkBackground, bgColor, linkBg);
            else
                pickImage();
        }
    }

    public final void pickImage()
    {
        // Opens a chooser over apps that answer ACTION_PICK for any image type. Its result arrives
        // in onActivityResult under request code 1234.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(
                Intent.createChooser(intent,
                        getResources().getString(R.string.Select_Picture)
                ), 1234);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (requestCode == 1234 && resultCode == RESULT_OK)
        {
            // The picked image's URI comes from data.getData(). The crop panel is made visible
            // before the image has loaded.
            String uri = data.getData().toString();
            binding.lnCrop.setVisibility(View.VISIBLE);

            binding.imgCrop.setShowCropOverlay(true);
            //set ratio CropView
            CropImageView cropImageView = binding.imgCrop;
            // The crop box is locked to the stored width-to-height ratio. For example, 1080 and
            // 2340 give a tall frame in that proportion, and the ratio stays fixed while the user
            // drags.
            int width = Config.getInt("width");
            int height = Config.getInt("height");
            cropImageView.cropOverlay.setAspectRatioX(width);
            cropImageView.cropOverlay.setAspectRatioY(height);
            cropImageView.setFixedAspectRatio(true);

            // Glide decodes the bitmap away from the UI thread and delivers it to the target below
            // on the UI thread, so the crop view is updated there.
            Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .into(new CustomTarget<Bitmap>()
                    {
                        @Override
                        public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                        {
                            Bitmap bitmap = (Bitmap) resource;
                            CropImageView cropImageView1 = binding.imgCrop;

                            //nua kich thuoc ban dau cua bitmap
                            int maxW = (int) (bitmap.getWidth() * 0.5);
                            int maxH = (int) (bitmap.getHeight() * 0.5);

                            // Both sides are halved and truncated. A 4000 by 3000 image enters the
                            // cropper as 2000 by 1500, and a 1001-pixel side becomes 500.
                            cropImageView1.setImageBitmap(Bitmap.createScaledBitmap(bitmap, maxW, maxH, true));
                        }

                        @Override
                        public final void onLoadCleared(Drawable placeholder)
                        {
                        }
                    });
        }
    }

    // Returns true when fewer than 500 ms have passed since the last accepted click. lastClickTime
    // moves only on an accepted click, so taps at 1000, 1300 and 1600 ms give false, true and
    // false, because 1600 - 1000 = 600.
    public final boolean isDoubleClick() {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 500L) {
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }

    // Queues the two settings savers, writes the theme row on this thread (update when
    // activeAction is "update", insert otherwise), posts two sticky events and closes the
    // activity. The toast confirming the save appears only when this app's own live wallpaper is
    // active or the overlay service is running. Both branches set finished and write the row.
    public final void finishAndSave() {
        // Wallpaper info and service state are read before anything is saved. getWallpaperInfo
        // returns null when a static wallpaper is set, which is why it is checked before its
        // package name is read.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        WallpaperInfo currentWallpaper = wallpaperManager.getWallpaperInfo();
        boolean isBackgroundAppService = isServiceRunning(MyWallpaperWindowEdgeService.class);

        // AsyncTask.execute uses the default serial executor, so the outer runnable runs first and
        // then queues the background saver ahead of the finish saver. All of them can still be
        // running after finish().
        AsyncTask.execute(new Runnable() {
            public final void run()
            {
                AsyncTask.execute(new BackgroundSettingsSaver());
                AsyncTask.execute(new FinishSettingsSaver(MainJalneTorActivity.this));
            }
        });

        if ((currentWallpaper != null && currentWallpaper.getPackageName().equals(getPackageName()))
                || isBackgroundAppService) {

            finished = true;
            if (activeAction.equals("update")) {
                updateTheme();
                Toast.makeText(this, getResources().getString(R.string.Update_finish), Toast.LENGTH_SHORT).show();
            } else {
                insertTheme();
                Toast.makeText(this, getResources().getString(R.string.Create_finish), Toast.LENGTH_SHORT).show();
            }
        } else {
            finished = true;
            if (activeAction.equals("update"))
                updateTheme();
            else
                insertTheme();
        }

        // Sticky events stay in EventBus after posting, so a subscriber that registers later still
        // receives the last ThemeSavedEvent and ThemeUpdatedEvent.
        EventBus.getDefault().postSticky(new ThemeSavedEvent());
        EventBus.getDefault().postSticky(new ThemeUpdatedEvent());
        // shouldSetWallpaper stays true on this path, so the onStop that follows finish() still
        // sends the live wallpaper broadcast.
        finish();
    }

    // Looks for the given class among the running services reported by ActivityManager, comparing
    // class names, and returns false when none match. From Android O on, that list covers only the
    // caller's own services, which is enough for this app's own overlay service.
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Delivers the running state to the overlay service as an "app_running" action with a boolean
    // extra. startService passes the intent to the service whether it was started just now or
    // earlier.
    public final void sendAppRunning(boolean isAppRunning) {
        Intent intent = new Intent(this, MyWallpaperWindowEdgeService.class);
        intent.setAction("app_running");
        intent.putExtra("value_app_running", isAppRunning);
        startService(intent);
    }

    // Animates from one float to another over 500 ms with no repeat, handing each frame's value to
    // a TranslationAnimListener bound to the given layout.
    public final void animateLayout(LinearLayout linearLayout, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(500);
        animator.addUpdateListener(new TranslationAnimListener(linearLayout));
        animator.setRepeatCount(0);
        animator.start();
    }

    @Override
    public final void onBackPressed()
    {
        // Before a save, back opens the exit confirmation and does not leave.
        if (!finished)
        {
            exitDialog.show();
            // AlertDialog creates its buttons during show, so getButton would return null before
            // this point and the recolor has to follow show.
            exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        } else
        {
            // Clearing the flag before leaving keeps onStop from sending the live wallpaper
            // broadcast on this exit.
            shouldSetWallpaper = false;
            super.onBackPressed();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and it matches the first permission requested, which
        // is read access. A denial or an empty result does nothing, so the user has to act again.
        if (requestCode == 56789 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (reloadBackground) {
                binding.imgBackground.loadBackground(checkBackground, bgColor, linkBg);
            } else {
                pickImage();
            }
        }
    }

    @Override
    public final void onResume() {
        // The background is redrawn before super.onResume whenever reloadBackground is set, for
        // example after returning from another screen.
        if (reloadBackground) {
            binding.imgBackground.loadBackground(checkBackground, bgColor, linkBg);
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The service is told the editor is in the foreground only when it is already running, so
        // this call does not start it from a stopped state.
        if (isServiceRunning(MyWallpaperWindowEdgeService.class)) {
            sendAppRunning(true);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The broadcast is sent on every stop, including after a save, unless back was pressed
        // after finishing.
        if (shouldSetWallpaper) {
            Intent intent = new Intent("actionsetlivewallpaper");
            intent.putExtra("actionStoplivewallpaper", "run");
            sendBroadcast(intent);
        }
        // This mirrors onStart: the service hears that the editor has left the foreground only if
        // it is running.
        if (isServiceRunning(MyWallpaperWindowEdgeService.class)) {
            sendAppRunning(false);
        }
    }
}
