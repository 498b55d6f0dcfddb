/*
 * Lets the user build a picture with a caption: the image can be replaced from the camera or the
 * gallery, and the caption can be typed freely or generated from a name and a chosen sex.
 * onCreateView inflates fragment_one, shows the nerd drawable as the default image and wires click
 * handlers whose dialogs write into shared fields and the caption TextView. Picking an image
 * stores an ImagePair in mImagePair before the camera or gallery activity starts, and
 * onActivityResult later gives that pair and the result to ImageIntentHandler. onResume restyles
 * the caption from TinyDB on every return. Save and share both go through Common, whose returned
 * Uri decides between an alert and the share chooser.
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

public class NerdFragment extends Fragment {
    View rootview;
    ImageView mImageView;
    Button mButtonPick;
    /**
     * The caption and styling state lives in these fields, so that dialog listeners created inside
     * onCreateView and the lifecycle callbacks all read and write the same values.
     */
    String sex, name_str, random_text_generator, custom_text_str, color, typeface;
    private Button shareTV, saveTV;
    LinearLayout touchtoupdateLL;
    private TextView mTV;
    Button showrandomtextBT;
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    int count_random;
    public Uri uri;
    TinyDB db;
    ImageIntentHandler.ImagePair mImagePair;
    File picFile;
    Common shareshot;
    /**
     * These labels are shown in the picker. showPopUp picks the branch by comparing the text
     * "camera", not by position, so renaming an entry changes the behaviour.
     */
    String[] camera_arr = {"camera", "gallery"};

    byte dialog_check = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in rootview because the save and share handlers look up mainLinearLL
        // from it each time they run.
        rootview = inflater.inflate(R.layout.fragment_one, container, false);
        shareshot = new Common();
        showrandomtextBT = (Button) rootview.findViewById(R.id.showrandomtextBT);
        mTV = (TextView) rootview.findViewById(R.id.mTV);
        shareTV = (Button) rootview.findViewById(R.id.shareTV);
        saveTV = (Button) rootview.findViewById(R.id.saveTV);
        mImageView = (ImageView) rootview.findViewById(R.id.imageView);
        // This is only the initial background. onActivityResult replaces it once a picture is
        // returned successfully.
        mImageView.setBackgroundResource(R.drawable.nerd);
        mButtonPick = (Button) rootview.findViewById(R.id.button_pick);
        touchtoupdateLL = (LinearLayout) rootview.findViewById(R.id.touchtoupdateLL);

        // Tapping the caption area opens a dialog for free text. A non-blank submit overwrites the
        // whole caption, including any generated text.
        touchtoupdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_touch_dialog);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog_check = 0;
                    }
                });
                final EditText customET = (EditText) dialog.findViewById(R.id.customET);

                // This pre-fills the field with the last submitted custom text, not with the text
                // currently in the caption.
                if (mTV.getText().toString() != null) {
                    customET.setText(custom_text_str);
                }
                Button sumittouchBT = (Button) dialog.findViewById(R.id.sumittouchBT);
                sumittouchBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank input leaves the dialog open with an error. Only non-empty text is
                        // saved to custom_text_str and shown.
                        if (!customET.getText().toString().equals("")) {
                            dialog_check = 1;
                            custom_text_str = customET.getText().toString();
                            mTV.setText(custom_text_str);
                            dialog.dismiss();
                        } else {
                            customET.setError("Text can't be blank");
                        }
                    }
                });
                dialog.show();
            }
        });
        // Opens the generator dialog, where a name and a checked radio button produce a random
        // line from Common's lists.
        showrandomtextBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog_check = 0;
                    }
                });

                final EditText nameET = (EditText) dialog.findViewById(R.id.nameET);
                Button randomBT = (Button) dialog.findViewById(R.id.randomBT);
                // The group is stored in the field again each time the dialog opens, so the button
                // listener always reads the group of the dialog that is currently showing.
                radioSexGroup = (RadioGroup) dialog.findViewById(R.id.radioSex);
                randomBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_check = 1;
                        int selectedId = radioSexGroup.getCheckedRadioButtonId();
                        // The checked id is resolved inside the dialog, because the radio buttons
                        // belong to the dialog layout and not to rootview.
                        radioSexButton = (RadioButton) dialog.findViewById(selectedId);
                        sex = radioSexButton.getText().toString();
                        if (!nameET.getText().toString().equals("")) {
                            name_str = nameET.getText().toString();
                            // The match ignores case. Any label other than "Male" uses the female
                            // list.
                            if (sex.equalsIgnoreCase("Male")) {
                                // nextInt(length) gives an index from 0 to length-1. For example,
                                // with 5 templates count_random is between 0 and 4.
                                count_random = new Random().nextInt(Common.maleRandom_arr.length);
                                random_text_generator = Common.maleRandom_arr[count_random];
                                // Every occurrence of "Boy" in the template becomes the entered
                                // name. For example, with name "Sam", "Boy codes all night"
                                // becomes "Sam codes all night".
                                random_text_generator = random_text_generator.replace("Boy",name_str);
                            } else {
                                count_random = new Random().nextInt(Common.femaleRandom_arr.length);
                                random_text_generator = Common.femaleRandom_arr[count_random];
                                random_text_generator = random_text_generator.replace("Girl",name_str);
                            }
                            // With name Sam, the caption becomes four blocks: "This is Sam", the
                            // template line, "#be like Sam", then a blank line and the credit
                            // line.
                            mTV.setText("This is " + name_str + "\n" + random_text_generator + "\n" + "#be like " + name_str + "\n\nBy -'Mee-belikeme' App");
                            dialog.dismiss();
                        } else {
                            nameET.setError("Enter Name");
                        }
                    }
                });

                dialog.show();
            }
        });
        // Opens the camera/gallery chooser built from camera_arr.
        mButtonPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(camera_arr);
            }
        });
        // Only the Uri's string is inspected here. Any other result is not acted on, so nothing is
        // shown on a successful save.
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "file:///MEE" signals that the image could not be stored
                if (shareshot.save(rootview.findViewById(R.id.mainLinearLL), getActivity()).toString().equalsIgnoreCase("file:///MEE")) {
                    shareshot.openAlert(getActivity(), NerdFragment.this, "storage");
                }
            }
        });
        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned Uri is kept in the public field uri and then attached to the share
                // Intent.
                uri = shareshot.Share(rootview.findViewById(R.id.mainLinearLL), getActivity());
                if (uri.toString().equalsIgnoreCase("file:///MEE")) {
                    shareshot.openAlert(getActivity(), NerdFragment.this, "storage");
                } else {
                    // ACTION_SEND with type image/jpeg and the Uri in EXTRA_STREAM lets the system
                    // chooser list apps that accept an image.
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
        // Settings are read again on every resume, so a colour or font changed elsewhere applies
        // when the user comes back to this screen.
        db = new TinyDB(getActivity());
        color = db.getString("color");
        typeface = db.getString("typeface");
        // A stored colour must be in a form Color.parseColor accepts, such as "#RRGGBB". An empty
        // string falls back to black.
        if (!color.equals("")) {
            mTV.setTextColor(Color.parseColor(color));
        } else {
            mTV.setTextColor(Color.parseColor("#000000"));
        }
        // A non-empty typeface value is used as an asset path. An empty value loads Chewy.ttf from
        // assets.
        if (!typeface.equals("")) {
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), typeface);
            mTV.setTypeface(font);
        } else {
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Chewy.ttf");
            mTV.setTypeface(font);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any successful result, camera or gallery, swaps the default drawable for
            // ic_tab_favourite before the handler processes the image.
            if (resultCode == Activity.RESULT_OK) {
                mImageView.setBackgroundResource(R.drawable.ic_tab_favourite);
            }
            // mImagePair must have been set by showPopUp before the activity was started. It
            // carries the target ImageView and, for the camera, the file path. The handler is
            // configured with a folder name and a size of 200dp.
            ImageIntentHandler intentHandler = new ImageIntentHandler(getActivity(), mImagePair)
                    .folder("IIH Sample")
                    .sizeDp(200);
            // The request code given here is 100 for the camera or 200 for the gallery, as set in
            // showPopUp.
            intentHandler.handleIntent(requestCode, resultCode, data);
        } catch (Exception e) {
            // Any exception while handling the result shows the storage alert instead of ending
            // the app.
            shareshot.openAlert(getActivity(), NerdFragment.this, "storage");
        }
    }

    /**
     * Shows the given labels as a list. The chosen label decides whether a camera capture or a
     * gallery pick is started.
     */
    public void showPopUp(final String[] values) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(values, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (values[which].equals("camera")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera path needs a file that already exists, so the capture app has
                    // somewhere to write the photo.
                    File f = ImageUtils.createImageFile(ImageUtils.getPackageName(getActivity()));
                    if (f != null && f.exists()) {
                        // The absolute path is stored with the ImageView so that onActivityResult
                        // can load the photo from the file the camera wrote.
                        mImagePair = new ImageIntentHandler.ImagePair(mImageView, f.getAbsolutePath());
                        // EXTRA_OUTPUT asks the camera app to write the full image to this file
                        // Uri instead of returning it in the result Intent.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                        startActivityForResult(takePictureIntent, 100);
                    } else {
                        // If no file was created, the camera alert and a toast are shown and no
                        // activity starts.
                        shareshot.openAlert(getActivity(), NerdFragment.this, "camera");
                        Toast.makeText(getActivity(), "Some Error occured!Allow permissions from settings", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // No path is known before a gallery pick. ACTION_PICK returns the chosen
                    // image's Uri in the result Intent.
                    mImagePair = new ImageIntentHandler.ImagePair(mImageView, null);
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 200 marks a gallery pick, while 100 marks a camera capture.
                    startActivityForResult(i, 200);
                }
            }
        });
        Dialog dialog = builder.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }
}
