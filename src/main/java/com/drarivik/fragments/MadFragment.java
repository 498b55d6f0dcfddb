/*
 * Shows a caption over a picture and lets the user set the caption by typing it or by generating
 * it from a random template. It also lets the user replace the picture from the camera or gallery,
 * and save or share the captioned layout as an image. onCreateView inflates the layout and
 * attaches a dialog or action to each button. onResume then applies the text color and font read
 * from TinyDB, so it needs mTV to be set already. showPopUp stores an ImagePair in mImagePair
 * before it launches a picker, and onActivityResult builds its ImageIntentHandler from that pair,
 * so the pick must come first. Save and share both render the view with id mainLinearLL through
 * Common.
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

public class MadFragment extends Fragment {
    Button showrandomtextBT;
    private Button shareTV, saveTV;
    View rootview;
    /**
     * Target view and camera file path for the pending image request; showPopUp sets it and
     * onActivityResult reads it.
     */
    ImageIntentHandler.ImagePair mImagePair;
    ImageView mImageView;
    TinyDB db;
    private TextView mTV;
    Common shareshot;
    /**
     * URI returned by the last Common.Share call, attached as the share intent's stream.
     */
    public Uri uri;

    /**
     * custom_text_str keeps the last typed caption so the touch dialog can prefill it; name_str
     * and random_text_generator hold the parts of the last generated caption.
     */
    String random_text_generator, name_str, custom_text_str;
    int count_random;
    Button mButtonPick;
    LinearLayout touchtoupdateLL;

    /**
     * Labels for the image-source chooser; showPopUp matches the literal "camera" and treats any
     * other choice as the gallery.
     */
    String[] camera_arr = {"camera", "gallery"};

    private RadioButton radioSexButton;
    private RadioGroup radioSexGroup;
    String sex,color,typeface;


    /**
     * Set to 1 when a dialog's submit button is pressed and back to 0 when a dialog is cancelled.
     */
    byte dialog_check=0;

    File picFile;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootview = inflater.inflate(R.layout.fragment_one, container, false);
        shareshot = new Common();
        showrandomtextBT = (Button) rootview.findViewById(R.id.showrandomtextBT);
        mTV = (TextView) rootview.findViewById(R.id.mTV);
        shareTV = (Button) rootview.findViewById(R.id.shareTV);
        saveTV = (Button) rootview.findViewById(R.id.saveTV);
        mImageView = (ImageView) rootview.findViewById(R.id.imageView);
        // Default picture shown until the user picks an image.
        mImageView.setBackgroundResource(R.drawable.troll);
        mButtonPick = (Button) rootview.findViewById(R.id.button_pick);
        touchtoupdateLL = (LinearLayout) rootview.findViewById(R.id.touchtoupdateLL);

        // Tapping the caption area opens a dialog where a custom caption can be typed.
        touchtoupdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_touch_dialog);

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog_check = 0;
                    }
                });
                final EditText customET = (EditText) dialog.findViewById(R.id.customET);


                // The field is prefilled with the last custom caption, not with mTV's current
                // text, which may hold a generated caption instead.
                if (mTV.getText().toString() != null) {
                    customET.setText(custom_text_str);

                }

                Button sumittouchBT = (Button) dialog.findViewById(R.id.sumittouchBT);
                sumittouchBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty input keeps the dialog open and shows an error; whitespace-only
                        // text passes this check and becomes the caption.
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


        // Opens a dialog that builds a caption from a name and a random template chosen by sex.
        showrandomtextBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog_check = 0;
                    }
                });
                final EditText nameET = (EditText) dialog.findViewById(R.id.nameET);


                Button randomBT = (Button) dialog.findViewById(R.id.randomBT);

                radioSexGroup = (RadioGroup) dialog.findViewById(R.id.radioSex);


                randomBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        dialog_check = 1;

                        // A radio button must be checked here, because getCheckedRadioButtonId
                        // returns -1 when none is checked and the lookup then finds no view.
                        int selectedId = radioSexGroup.getCheckedRadioButtonId();

                        radioSexButton = (RadioButton) dialog.findViewById(selectedId);

                        sex = radioSexButton.getText().toString();

                        // The sex is read before the name check, so an empty name still records
                        // the selected sex before the error is shown.
                        if (!nameET.getText().toString().equals("")) {
                            name_str = nameET.getText().toString();

                            // Any label other than Male, compared case-insensitively, uses the
                            // female list. Every case-sensitive occurrence of Boy or Girl is
                            // replaced by the name: a template "Boy wins" with the name Sam
                            // becomes "Sam wins".
                            if (sex.equalsIgnoreCase("Male")) {

                                Random generator = new Random();
                                // nextInt(length) returns an index from 0 to length-1, so the
                                // template array must not be empty.
                                count_random = generator.nextInt(Common.maleRandom_arr.length);
                                random_text_generator = Common.maleRandom_arr[count_random];


                                random_text_generator = random_text_generator.replace("Boy", name_str);
                            } else {
                                Random generator = new Random();
                                count_random = generator.nextInt(Common.femaleRandom_arr.length);
                                random_text_generator = Common.femaleRandom_arr[count_random];

                                random_text_generator = random_text_generator.replace("Girl", name_str);
                            }


                            // The caption is five lines: a header with the name, the template, a
                            // hashtag line with the name, a blank line and a credit line.
                            mTV.setText("This is " + name_str + "\n" + random_text_generator + "\n#be like " + name_str + "\n\n" + "By -'Mee-belikeme' App");
                            dialog.dismiss();
                        } else {
                            nameET.setError("Enter Name");
                        }


                    }
                });
                dialog.show();

            }
        });


        // Lets the user choose between camera and gallery for a new picture.
        mButtonPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPopUp(camera_arr);
            }


        });


        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (shareshot.save(rootview.findViewById(R.id.mainLinearLL), getActivity()).toString().equalsIgnoreCase("file:///MEE")) {
                    shareshot.openAlert(getActivity(), MadFragment.this, "storage");
                }

            }
        });


        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                uri = shareshot.Share(rootview.findViewById(R.id.mainLinearLL), getActivity());
                if (uri.toString().equalsIgnoreCase("file:///MEE")) {


                    shareshot.openAlert(getActivity(), MadFragment.this, "storage");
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
        // Reloaded on every resume so that color and font changes stored elsewhere show when the
        // user returns to this screen.
        db = new TinyDB(getActivity());
        color=db.getString("color");
        typeface=db.getString("typeface");

        // An empty stored color falls back to black. A non-empty value must be a string that
        // Color.parseColor accepts, such as #FF0000, or parseColor throws.
        if(!color.equals("")) {
            mTV.setTextColor(Color.parseColor(color));
        }else{
            mTV.setTextColor(Color.parseColor("#000000"));
        }

        // A non-empty stored typeface is used as an asset path; an empty value falls back to the
        // Chewy.ttf asset.
        if(!typeface.equals("")){

            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), typeface);
            mTV.setTypeface(font);

        }else{
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Chewy.ttf");
            mTV.setTypeface(font);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // The background changes only on RESULT_OK, but the handler below is called with every
            // request and result code.
            if (resultCode == Activity.RESULT_OK) {
                mImageView.setBackgroundResource(R.drawable.ic_tab_favourite);
            }
            // The handler relies on mImagePair having been set by showPopUp before the picker was
            // launched. Any exception from building or running it shows the storage alert instead.
            ImageIntentHandler intentHandler = new ImageIntentHandler(getActivity(),
                    mImagePair
            ).folder("IIH Sample").sizeDp(200);
            intentHandler.handleIntent(requestCode, resultCode, data);
        } catch (Exception e) {
            shareshot.openAlert(getActivity(), MadFragment.this, "storage");
        }

    }

    /**
     * Lists the given labels in a chooser. The camera branch uses request code 100 and a new file;
     * the gallery branch uses 200 and a null path in the pair.
     */
    public void showPopUp(final String[] values) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                if (values[which].equals("camera")) {
                    int PICKIMAGE_REQUEST = 100;
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app writes the photo to this file through EXTRA_OUTPUT, and the
                    // pair records its path for onActivityResult.
                    File f = ImageUtils.createImageFile(
                            ImageUtils.getPackageName(getActivity())
                    );
                    // If no file was created, no camera is launched; the camera alert and a toast
                    // asking for permissions are shown instead.
                    if ((f != null && f.exists())) {
                        mImagePair = new ImageIntentHandler.ImagePair(mImageView, f.getAbsolutePath());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                        startActivityForResult(takePictureIntent, PICKIMAGE_REQUEST);
                    } else {

                        shareshot.openAlert(getActivity(), MadFragment.this, "camera");
                        Toast.makeText(getActivity(), "Some Error occured!Allow permissions from settings", Toast.LENGTH_LONG).show();

                    }
                } else {
                    // Gallery picks have no file path; ACTION_PICK returns the chosen image as the
                    // result intent's data URI.
                    mImagePair = new ImageIntentHandler.ImagePair(mImageView, null);
                    int PICKIMAGE_REQUEST = 200;
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, PICKIMAGE_REQUEST);

                }
            }

        });
        Dialog dialog = builder.show();
        // Cancelling the chooser leaves the picture and mImagePair unchanged.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

            }
        });

    }
}
