/*
 * Lets the user compose a caption over a picture, then save or share the captioned layout as an
 * image. Tapping the text area opens a dialog for free text. A second dialog builds a caption from
 * a typed name, a chosen sex and a random line from Common. A camera or gallery picker stores an
 * ImagePair, which onActivityResult hands to ImageIntentHandler. Each onResume reapplies the
 * caption color and font stored in TinyDB.
 */
package com.drarivik.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.image.ImageIntentHandler;
import com.hs.image.ImageUtils;
import com.drarivik.R;
import com.drarivik.activity.Common;
import com.drarivik.activity.TinyDB;

import java.io.File;
import java.util.Random;

public class DevilFragment extends Fragment {

    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    /**
     * Set to 1 when either dialog accepts input and back to 0 when either dialog is cancelled.
     */
    byte dialog_check = 0;
    public Uri uri;
    File picFile;

    TinyDB db;
    Button showrandomtextBT, mButtonPick;
    LinearLayout touchtoupdateLL;
    View rootview;
    private TextView mTV;
    private Button saveTV, shareTV;
    ImageView mImageView;
    Common shareshot;
    /**
     * custom_text_str keeps the last accepted free text so the touch dialog can refill it; color
     * and typeface hold the TinyDB values read in onResume.
     */
    String sex, name_str, random_text_generator, color, typeface, custom_text_str;
    int count_random;

    /**
     * Target for the next picture result: built in showPopUp just before a picker starts and read
     * in onActivityResult, so it must be set before a result arrives.
     */
    ImageIntentHandler.ImagePair mImagePair;
    /**
     * showPopUp compares the clicked label with the literal "camera", so renaming that entry would
     * send both choices to the gallery branch.
     */
    String[] camera_arr = {"camera", "gallery"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the save and share handlers look up mainLinearLL from it after
        // onCreateView has returned.
        rootview = inflater.inflate(R.layout.fragment_one, container, false);
        shareshot = new Common();
        showrandomtextBT = (Button) rootview.findViewById(R.id.showrandomtextBT);
        mTV = (TextView) rootview.findViewById(R.id.mTV);
        shareTV = (Button) rootview.findViewById(R.id.shareTV);
        saveTV = (Button) rootview.findViewById(R.id.saveTV);
        mImageView = rootview.findViewById(R.id.imageView);
        // Placeholder that stays until a picture result comes back with RESULT_OK.
        mImageView.setBackgroundResource(R.drawable.devil);
        mButtonPick = rootview.findViewById(R.id.button_pick);
        touchtoupdateLL = (LinearLayout) rootview.findViewById(R.id.touchtoupdateLL);

        /////DIALOG FOR TOUCH CUSTOM TEXT ////

        touchtoupdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Initialize dialog
                final Dialog dialog = new Dialog(DevilFragment.this.getActivity());
                // hide the title bar
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.custom_touch_dialog);

                // Initializing dialog box components //
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        dialog_check = 0;
                    }
                });

                final EditText customET = (EditText) dialog.findViewById(R.id.customET);
                if(mTV.getText().toString()!=null)
                {
                    // Prefills with the last accepted custom text, not with whatever mTV now
                    // shows. After a random caption, the field still shows the earlier custom
                    // text.
                    customET.setText(custom_text_str);
                }
                Button sumittouchBT = (Button) dialog.findViewById(R.id.sumittouchBT);
                sumittouchBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty input keeps the dialog open with an inline error. Any non-empty
                        // text, even spaces only, replaces the caption and is remembered for the
                        // next open.
                        if(!customET.getText().toString().equals("")) {
                            dialog_check = 1;
                            custom_text_str = customET.getText().toString();
                            mTV.setText(custom_text_str);
                            dialog.dismiss();
                        }
                        else {
                            customET.setError("Text can't be blank");
                        }

                    }

                });

                // Open dialog box //
                dialog.show();
            }
        });
        //////////////////////END CUSTOM TEXT ///////////////

        //////////RANDOM TEXT DIALOG BOX/////////////

        showrandomtextBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Initialize dialog
                final Dialog dialog = new Dialog(DevilFragment.this.getActivity());
                // hide the title bar
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.custom_dialog);

                // Initializing dialog box components //
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        dialog_check = 0;
                    }
                });

                final EditText nameET = dialog.findViewById(R.id.nameET);
                final Button randomBT = dialog.findViewById(R.id.randomBT);
                radioSexGroup = dialog.findViewById(R.id.radioSex);
                randomBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_check = 1;

                        int selectedId = radioSexGroup.getCheckedRadioButtonId();
                        radioSexButton = (RadioButton) dialog.findViewById(selectedId);
                        sex = radioSexButton.getText().toString();

                        if (!nameET.getText().toString().equals("")) {
                            name_str = nameET.getText().toString();
                            // Only a label equal to "Male", ignoring case, picks the male list;
                            // any other label goes to the female list. nextInt(length) yields 0 to
                            // length - 1, so each list must be non-empty, since nextInt(0) throws.
                            if (sex.equalsIgnoreCase("Male")) {
                                count_random = new Random().nextInt(com.drarivik.activity.Common.maleRandom_arr.length);
                                random_text_generator = com.drarivik.activity.Common.maleRandom_arr[count_random];
                                // replace swaps every case-sensitive "Boy" for the name: with name
                                // "Sam", a line "Boy wins" becomes "Sam wins".
                                random_text_generator = random_text_generator.replace("Boy", name_str);
                            } else {
                                count_random = new Random().nextInt(com.drarivik.activity.Common.femaleRandom_arr.length);
                                random_text_generator = com.drarivik.activity.Common.femaleRandom_arr[count_random];
                                random_text_generator = random_text_generator.replace("Girl", name_str);
                            }
                            // With name "Sam" and line "Sam wins" the caption reads "This is Sam",
                            // "Sam wins", "#be like Sam", a blank line, then the app credit.
                            mTV.setText("This is " + name_str + "\n" + random_text_generator + "\n#be like " + name_str + "\n\nBy -'Mee-belikeme' App");
                            dialog.dismiss();

                        } else {
                            nameET.setError("Enter Name");
                        }

                    }
                });
                // Open dialog box //
                dialog.show();
            }
        });

        mButtonPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUp(camera_arr);
            }
        });
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareshot.save(rootview.findViewById(R.id.mainLinearLL), getActivity()).toString().equalsIgnoreCase("file:///MEE")) {
                    shareshot.openAlert(getActivity(), DevilFragment.this, "storage");
                }

            }
        });
        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The uri stays in a field; the same marker string shows the storage alert instead
                // of the chooser, otherwise the image is sent as a JPEG stream.
                uri = shareshot.Share(rootview.findViewById(R.id.mainLinearLL), getActivity());
                if (uri.toString().equalsIgnoreCase("file:///MEE")) {
                    shareshot.openAlert(getActivity(), DevilFragment.this, "storage");
                } else {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/jpeg");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }

            }
        });

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading TinyDB on every resume makes style choices saved elsewhere take effect when this
        // screen returns.
        db = new TinyDB(getActivity());
        color = db.getString("color");
        typeface = db.getString("typeface");

        // An empty stored color falls back to black; a non-empty one must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or it throws.
        if(!color.equals(""))
        {
            mTV.setTextColor(Color.parseColor(color));
        }
        else
        {
            mTV.setTextColor(Color.parseColor("#000000"));
        }
        // A stored typeface is used as an asset path; with none stored, the Chewy.ttf asset is
        // loaded.
        if(!typeface.equals(""))
        {
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), typeface);
            mTV.setTypeface(font);
        }
        else {
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Chewy.ttf");
            mTV.setTypeface(font);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // The background is swapped before the result is handled, and only when a picture came
            // back, so a cancelled result keeps the placeholder.
            if (resultCode == Activity.RESULT_OK) {
                mImageView.setBackgroundResource(R.drawable.ic_tab_favourite);
            }
            // A handler is built for each result from the ImagePair set in showPopUp and receives
            // the request code (100 camera, 200 gallery).
            ImageIntentHandler intentHandler = new ImageIntentHandler(getActivity(), mImagePair)
                    .folder("IIH Sample")
                    .sizeDp(200);
            intentHandler.handleIntent(requestCode, resultCode, data);
        } catch (Exception e) {

            // Any exception while handling the result ends here in the storage alert instead of
            // propagating.
            shareshot.openAlert(getActivity(), DevilFragment.this, "storage");
        }
    }

    public void showPopUp(final String[] values) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(values, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {

                if (values[index].equals("camera")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture starts only if createImageFile returns an existing file;
                    // otherwise the camera alert and a toast appear.
                    File f = ImageUtils.createImageFile(ImageUtils.getPackageName(getActivity()));

                    if (f != null && f.exists()) {
                        // The pair carries f's path because EXTRA_OUTPUT directs the camera to
                        // write the full image into f.
                        mImagePair = new ImageIntentHandler.ImagePair(mImageView, f.getAbsolutePath());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                        startActivityForResult(takePictureIntent, 100);
                    } else {
                        shareshot.openAlert(getActivity(), DevilFragment.this, "camera");
                        Toast.makeText(getActivity(), "Some Error occured!Allow permissions from settings", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // ACTION_PICK returns the chosen image's uri in the result data, so this pair
                    // carries no file path.
                    mImagePair = new ImageIntentHandler.ImagePair(mImageView, null);
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 200);
                }
            }
        });
        Dialog dialog = builder.show();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

            }
        });
    }
}
