/*
 * Lets the user build a captioned picture from an image, a text caption and buttons that open
 * dialogs, pick a photo, save or share. The caption comes from one of two dialogs: free text typed
 * by the user, or a generated blurb built from a name, a radio-selected sex and a random template
 * from Common's arrays. A photo is picked through showPopUp, which stores an ImagePair in
 * mImagePair before starting the camera or gallery activity; onActivityResult later hands that
 * pair to ImageIntentHandler to fill mImageView. Save and share pass the mainLinearLL view to a
 * Common instance, and onResume restyles the caption from values stored in TinyDB.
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
import android.support.annotation.NonNull;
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

public class HotFragment extends Fragment {
    /**
     * Root of the inflated fragment_one layout; the save and share listeners look up mainLinearLL
     * from it at click time.
     */
    View rootview;
    TinyDB db;
    private TextView mTV;
    ImageView mImageView;
    Button mButtonPick;
    private Button shareTV, saveTV;
    Button showrandomtextBT;
    /**
     * Strings shared between the dialogs and onResume: caption pieces, the last submitted custom
     * text, and styling values read from TinyDB.
     */
    String random_text_generator, name_str, custom_text_str, color, sex, typeface;
    int count_random;
    /**
     * Choice labels for showPopUp; its click handler compares the chosen label to "camera", so
     * every other entry takes the gallery path.
     */
    String camera_arr[] = {"camera", "gallery"};
    /**
     * Last Uri returned by Share, kept for the share intent.
     */
    public Uri uri;
    /**
     * Target view and optional file path, written by showPopUp before each pick and read by
     * onActivityResult when the result arrives, so a pick has to be started through showPopUp for
     * the handler to know where the image goes.
     */
    ImageIntentHandler.ImagePair mImagePair;
    LinearLayout touchtoupdateLL;
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton;
    /**
     * Set to 1 when the custom-text submit succeeds or the random button is pressed, and reset to
     * 0 when either dialog is cancelled.
     */
    byte dialog_check = 0;
    File picFile;
    /**
     * One Common instance per created view, used for save, share and the permission alerts.
     */
    Common shareshot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_one, container, false);
        shareshot = new Common();

        //referencing components
        showrandomtextBT = (Button) rootview.findViewById(R.id.showrandomtextBT);
        mTV = (TextView) rootview.findViewById(R.id.mTV);
        shareTV = (Button) rootview.findViewById(R.id.shareTV);
        saveTV = (Button) rootview.findViewById(R.id.saveTV);
        mImageView = (ImageView) rootview.findViewById(R.id.imageView);
        // Placeholder background shown until a picked image replaces it.
        mImageView.setBackgroundResource(R.drawable.hot);
        mButtonPick = (Button) rootview.findViewById(R.id.button_pick);
        touchtoupdateLL = (LinearLayout) rootview.findViewById(R.id.touchtoupdateLL);

        //custom text button click listener
        touchtoupdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog is built on every tap, so the listeners below capture this dialog
                // instance and its EditText.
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
                if (mTV.getText().toString() != null) {
                    // Prefills the box with the last accepted custom text, so reopening the dialog
                    // lets the user edit it instead of retyping.
                    customET.setText(custom_text_str);
                }
                Button sumittouchBT = (Button) dialog.findViewById(R.id.sumittouchBT);
                sumittouchBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an exactly empty string is rejected; text made of spaces is
                        // accepted and shown as is.
                        if (!customET.getText().toString().equals("")) {
                            dialog_check = 1;
                            custom_text_str = customET.getText().toString();
                            mTV.setText(custom_text_str);
                            // The dialog is dismissed only on success; on blank input it stays
                            // open with the error shown on the field.
                            dialog.dismiss();
                        } else {
                            customET.setError("Text can't be blank");
                        }
                    }
                });
                dialog.show();
            }
        });

        //show text name  button click listener
        showrandomtextBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Looked up from this dialog each time it opens, so the field always refers to the
                // group of the dialog currently shown.
                radioSexGroup = (RadioGroup) dialog.findViewById(R.id.radioSex);
                randomBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_check = 1;
                        // Get select item
                        int selectedId = radioSexGroup.getCheckedRadioButtonId();
                        // The checked button is found through the dialog, since the radio group
                        // belongs to the dialog's layout and not to rootview.
                        radioSexButton = (RadioButton) dialog.findViewById(selectedId);
                        sex = radioSexButton.getText().toString();
                        if (!nameET.getText().toString().equals("")) {
                            name_str = nameET.getText().toString();
                            // Any label other than "Male", ignoring case, takes the female branch.
                            if (sex.equalsIgnoreCase("Male")) {
                                // nextInt(length) yields an index from 0 to length-1, e.g. 0 to 9
                                // for ten templates; it throws if the array is empty.
                                count_random = new Random().nextInt(Common.maleRandom_arr.length);
                                random_text_generator = Common.maleRandom_arr[count_random];
                                // String.replace swaps every exact, case-sensitive "Boy" for the
                                // name; with name "Sam", a template "Boy smiles" becomes "Sam
                                // smiles".
                                random_text_generator = random_text_generator.replace("Boy", name_str);
                            } else {
                                count_random = new Random().nextInt(Common.femaleRandom_arr.length);
                                random_text_generator = Common.femaleRandom_arr[count_random];
                                random_text_generator = random_text_generator.replace("Girl", name_str);
                            }
                            // The caption is four lines: an intro with the name, the personalised
                            // template, a hashtag line with the name, and a fixed credit line; for
                            // "Sam" the first line reads "This is Sam".
                            mTV.setText("This is " + name_str + "\n" + random_text_generator + "\n#be like " + name_str + "\nBy -'Mee-belikeme' App");
                            dialog.dismiss();
                        } else {
                            nameET.setError("Enter Name");
                        }

                    }
                });
                dialog.show();
            }
        });

        //camera button click listener
        mButtonPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUp(camera_arr);
            }
        });

        //Save button click listener
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareshot.save(rootview.findViewById(R.id.mainLinearLL), getActivity()).toString().equalsIgnoreCase("file:///MEE")) {
                    shareshot.openAlert(getActivity(), HotFragment.this, "storage");
                }
            }
        });

        //Share button click listener
        shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share captures the same layout view; its Uri is kept in the public field and
                // checked against the same failure value as save.
                uri = shareshot.Share(rootview.findViewById(R.id.mainLinearLL), getActivity());
                if (uri.toString().equalsIgnoreCase("file:///MEE")) {
                    shareshot.openAlert(getActivity(), HotFragment.this, "storage");
                } else {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // Declares JPEG content and passes the Uri as EXTRA_STREAM; the chooser lets
                    // the user pick the receiving app.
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
        //customising text
        db = new TinyDB(getActivity());
        // Reread on every resume, so style changes made elsewhere while this fragment was paused
        // show up when it returns.
        color = db.getString("color");
        typeface = db.getString("typeface");
        // An empty stored string means no colour was saved, so the caption falls back to black; a
        // non-empty value must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (!color.equals("")) {
            mTV.setTextColor(Color.parseColor(color));
        } else {

            mTV.setTextColor(Color.parseColor("#000000"));
        }

        if (!typeface.equals("")) {
            // The stored typeface is an asset path; without one, the Chewy.ttf asset is used.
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
        // The try covers both the background change and the handler, so any exception while
        // reading the result shows the storage alert instead of propagating.
        try {
            if (resultCode == Activity.RESULT_OK) {
                // On success, the placeholder background is swapped before the handler loads the
                // image into the view.
                mImageView.setBackgroundResource(R.drawable.ic_tab_favourite);
            }
            // Built for each result from the pair set in showPopUp, with folder "IIH Sample" and
            // size 200 dp; it receives the same request codes, 100 and 200, that started the pick.
            ImageIntentHandler mImageIntentHandler = new ImageIntentHandler(getActivity(), mImagePair)
                    .folder("IIH Sample").sizeDp(200);
            mImageIntentHandler.handleIntent(requestCode, resultCode, data);
        } catch (Exception e) {
            shareshot.openAlert(getActivity(), HotFragment.this, "storage");
        }
    }

    /**
     * Shows values as a list dialog, and the tapped index selects a label: "camera" launches image
     * capture into a new file, and any other label launches the gallery picker.
     */
    public void showPopUp(@NonNull final String values[]) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The 'which' argument contains the index position
                // of the selected item
                if (values[which].equals("camera")) {

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture is written to this file through EXTRA_OUTPUT, so it must exist
                    // first; if it is null or missing, the camera alert and a toast are shown and
                    // nothing is launched.
                    File f = ImageUtils.createImageFile(ImageUtils.getPackageName(getActivity()));
                    if (f != null && f.exists()) {
                        mImagePair = new ImageIntentHandler.ImagePair(mImageView, f.getAbsolutePath());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                        // Request code 100 marks a camera result, 200 a gallery result.
                        startActivityForResult(takePictureIntent, 100);
                    } else {

                        shareshot.openAlert(getActivity(), HotFragment.this, "camera");
                        Toast.makeText(getActivity(), "Some Error occured!Allow permissions from settings", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // No file path for a gallery pick; the chosen image comes back in the result
                    // intent's data.
                    mImagePair = new ImageIntentHandler.ImagePair(mImageView, null);
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 200);
                }

            }
        });
        Dialog dialog = builder.show();
        // Cancelling the list only closes it, and mImagePair keeps whatever the last pick set.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //dont do anything
            }
        });

    }
}
