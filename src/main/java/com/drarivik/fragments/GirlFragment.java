/*
 * Shows a caption-over-picture screen whose layout the user can save as an image or share. A touch
 * dialog accepts free text, and a random dialog builds a caption from a name, a chosen sex and a
 * random line from Common. The camera or gallery picker leaves an ImagePair in a field, which
 * onActivityResult then passes to ImageIntentHandler. Color and font for the caption are reloaded
 * from TinyDB on each resume, and Common does the saving, sharing and alerts.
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

public class GirlFragment extends Fragment {

    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    /**
     * Becomes 1 when a dialog accepts input and 0 when a dialog is cancelled.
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
     * custom_text_str remembers the last accepted free text for the next touch dialog; color and
     * typeface are refreshed in onResume.
     */
    String sex, name_str, random_text_generator, color, typeface, custom_text_str;
    int count_random;

    /**
     * Assigned in showPopUp before a picker starts and consumed in onActivityResult, so a result
     * is only handled with the pair set by the last menu choice.
     */
    ImageIntentHandler.ImagePair mImagePair;
    /**
     * The item handler matches the literal "camera"; every other label is treated as gallery.
     */
    String[] camera_arr = {"camera", "gallery"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Stored so the save and share listeners can find mainLinearLL long after this method
        // returns.
        rootview = inflater.inflate(R.layout.fragment_one, container, false);
        shareshot = new Common();
        showrandomtextBT = (Button) rootview.findViewById(R.id.showrandomtextBT);
        mTV = (TextView) rootview.findViewById(R.id.mTV);
        shareTV = (Button) rootview.findViewById(R.id.shareTV);
        saveTV = (Button) rootview.findViewById(R.id.saveTV);
        mImageView = rootview.findViewById(R.id.imageView);
        // Stays as the image background until a RESULT_OK picture result arrives.
        mImageView.setBackgroundResource(R.drawable.girl);
        mButtonPick = rootview.findViewById(R.id.button_pick);
        touchtoupdateLL = (LinearLayout) rootview.findViewById(R.id.touchtoupdateLL);

        /////DIALOG FOR TOUCH CUSTOM TEXT ////

        touchtoupdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Initialize dialog
                final Dialog dialog = new Dialog(GirlFragment.this.getActivity());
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
                    // The field is filled from custom_text_str, the last accepted free text, so a
                    // random caption now in mTV is not shown here.
                    customET.setText(custom_text_str);
                }
                Button sumittouchBT = (Button) dialog.findViewById(R.id.sumittouchBT);
                sumittouchBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A blank field shows "Text can't be blank" and leaves the dialog open.
                        // Text of only spaces is not blank here and is accepted.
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
                final Dialog dialog = new Dialog(GirlFragment.this.getActivity());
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
                // Reassigned each time the random dialog opens; the click handler reads it through
                // this field.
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
                            // The male list is chosen only for a label matching "Male" in any
                            // case. The index from nextInt(length) runs from 0 to length - 1, and
                            // an empty list would make nextInt throw.
                            if (sex.equalsIgnoreCase("Male")) {
                                count_random = new Random().nextInt(com.drarivik.activity.Common.maleRandom_arr.length);
                                random_text_generator = com.drarivik.activity.Common.maleRandom_arr[count_random];
                                random_text_generator = random_text_generator.replace("Boy", name_str);
                            } else {
                                count_random = new Random().nextInt(com.drarivik.activity.Common.femaleRandom_arr.length);
                                random_text_generator = com.drarivik.activity.Common.femaleRandom_arr[count_random];
                                // Every "Girl", matched case-sensitively, becomes the name: name
                                // "Ana" turns "Girl rules" into "Ana rules".
                                random_text_generator = random_text_generator.replace("Girl", name_str);
                            }
                            // For name "Ana" and line "Ana rules" the result is "This is Ana",
                            // "Ana rules", "#be like Ana", an empty line and the app credit.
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
                    shareshot.openAlert(getActivity(), GirlFragment.this, "storage");
                }

            }
        });
        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Share also renders mainLinearLL. The marker uri brings the storage alert; any
                // other uri is offered as an image/jpeg stream through the "Share via" chooser.
                uri = shareshot.Share(rootview.findViewById(R.id.mainLinearLL), getActivity());
                if (uri.toString().equalsIgnoreCase("file:///MEE")) {
                    shareshot.openAlert(getActivity(), GirlFragment.this, "storage");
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
        // TinyDB is read on every resume, so style changes stored while away show once this screen
        // is back.
        db = new TinyDB(getActivity());
        color = db.getString("color");
        typeface = db.getString("typeface");

        // Without a stored color the text is black; a stored color must parse with
        // Color.parseColor, for example "#FF0000", or an exception is thrown.
        if(!color.equals(""))
        {
            mTV.setTextColor(Color.parseColor(color));
        }
        else
        {
            mTV.setTextColor(Color.parseColor("#000000"));
        }
        // The stored typeface is an asset path, and Chewy.ttf from assets is the default when it
        // is empty.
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

            // The background is replaced only when the picker brings a picture, not on a cancel.
            if (resultCode == Activity.RESULT_OK) {
                mImageView.setBackgroundResource(R.drawable.ic_tab_favourite);
            }
            // Built per result with the pair from showPopUp, a folder name and a 200 dp size;
            // request codes 100 and 200 pass through unchanged.
            ImageIntentHandler intentHandler = new ImageIntentHandler(getActivity(), mImagePair)
                    .folder("IIH Sample")
                    .sizeDp(200);
            intentHandler.handleIntent(requestCode, resultCode, data);
        } catch (Exception e) {

            // Failures in handling the result are caught and reported through the storage alert.
            shareshot.openAlert(getActivity(), GirlFragment.this, "storage");
        }
    }

    public void showPopUp(final String[] values) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(values, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {

                if (values[index].equals("camera")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Only an existing, non-null file lets the capture start; otherwise the user
                    // sees the camera alert and a toast about permissions.
                    File f = ImageUtils.createImageFile(ImageUtils.getPackageName(getActivity()));

                    if (f != null && f.exists()) {
                        // The path tells the handler where to find the photo, because EXTRA_OUTPUT
                        // has the camera app write the full image into f.
                        mImagePair = new ImageIntentHandler.ImagePair(mImageView, f.getAbsolutePath());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                        startActivityForResult(takePictureIntent, 100);
                    } else {
                        shareshot.openAlert(getActivity(), GirlFragment.this, "camera");
                        Toast.makeText(getActivity(), "Some Error occured!Allow permissions from settings", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The gallery pick comes back as a uri in the result data, so no path is given
                    // here.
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
