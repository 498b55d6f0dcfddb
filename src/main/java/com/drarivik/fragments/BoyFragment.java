/*
 * Builds a screen where a caption sits next to a picture that the user takes with the camera or
 * picks from the gallery, and lets the two be saved or shared together. The caption comes from one
 * of two dialogs: a free-text box, or a name-and-sex form that picks a random line from the static
 * arrays in Common and puts the name into it. onCreateView finds the views and wires every click
 * handler. onResume reapplies the stored text color and font each time the fragment returns.
 * showPopUp records mImagePair and launches the camera or gallery, and onActivityResult passes
 * that pair to ImageIntentHandler so the chosen picture is loaded into mImageView.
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
import com.hs.image.ImageIntentHandler.ImagePair;
import com.hs.image.ImageUtils;
import com.drarivik.R;
import com.drarivik.activity.Common;
import com.drarivik.activity.TinyDB;

import java.io.File;
import java.util.Random;

public class BoyFragment extends Fragment {
    File picFile;
    /**
     * Holds the target ImageView and, for the camera, the path the photo is written to. showPopUp
     * sets it before each launch and onActivityResult reads it, so it is null until showPopUp has
     * run once.
     */
    ImagePair mImagePair;
    ImageView mImageView;
    Button showrandomtextBT,mButtonPick;
    LinearLayout touchtoupdateLL;
    String sex;
    String name_str;
    /**
     * showPopUp compares the chosen entry with the literal "camera", so any other entry in this
     * array takes the gallery branch.
     */
    String[] camera_arr={"camera","gallery"};
    int count_random;
    String random_text_generator;
    View rootview;
    /**
     * Its save and Share methods take the caption-and-picture layout and return a Uri, and its
     * openAlert shows the storage or camera alert for this fragment.
     */
    Common shareshot;
    Uri uri;
    /**
     * Set to 1 when a dialog applies its text and back to 0 when a dialog is cancelled.
     */
    byte dialog_check=0;
    String typeface,color;
    /**
     * Holds the last text typed in the free-text dialog; it refills that dialog's box the next
     * time it opens, so the user edits it instead of retyping.
     */
    String custom_text_str;
    private RadioButton radioSexButton;
    private RadioGroup radioSexGroup;
    private TextView mTV;
    private Button shareTV,saveTV;
    /**
     * A new instance is created in each onResume to read the "color" and "typeface" keys.
     */
    TinyDB db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // passing true would add it twice.
        rootview = inflater.inflate(R.layout.fragment_one, container,
                false);


        shareshot=new Common();
        showrandomtextBT= (Button) rootview.findViewById(R.id.showrandomtextBT);
        mTV= (TextView) rootview.findViewById(R.id.mTV);
        shareTV= (Button) rootview.findViewById(R.id.shareTV);
        saveTV= (Button) rootview.findViewById(R.id.saveTV);
        mImageView=(ImageView)rootview.findViewById(R.id.imageView);
        mButtonPick=(Button)rootview.findViewById(R.id.button_pick);

        touchtoupdateLL= (LinearLayout) rootview.findViewById(R.id.touchtoupdateLL);
        // A tap on the caption area opens a title-less dialog for typing the caption by hand.
        touchtoupdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // custom dialog
                final Dialog dialog = new Dialog(getActivity());
                // requestWindowFeature must run before setContentView, otherwise the platform
                // throws because content has already been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_touch_dialog);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog_check=0;
                    }
                });
                final EditText customET= (EditText) dialog.findViewById(R.id.customET);
                if(mTV.getText().toString()!=null){
                    // Prefills the box with the previous custom text; it is empty the first time
                    // because the field starts as null.
                    customET.setText(custom_text_str);
                }

                Button sumittouchBT = (Button) dialog.findViewById(R.id.sumittouchBT);
                // Submit applies the text only when it is non-empty; a blank box keeps the dialog
                // open and shows an error on the field.
                sumittouchBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog

                        if(!customET.getText().toString().equals("")){
                            dialog_check=1;
                            custom_text_str=customET.getText().toString();
                            mTV.setText(custom_text_str);
                            dialog.dismiss();
                        }
                        else {
                            customET.setError("Text can't be blank");
                        }
                    }
                });


                dialog.show();

            }
        });

        // Opens the form dialog that builds a caption from a name and a sex choice.
        showrandomtextBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // custom dialog
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog_check=0;
                    }
                });

                final EditText nameET= (EditText) dialog.findViewById(R.id.nameET);
                Button randomBT = (Button) dialog.findViewById(R.id.randomBT);
                // The RadioGroup is looked up in the dialog, not in rootview, because the buttons
                // belong to the dialog layout; the field is replaced each time the dialog opens.
                radioSexGroup = (RadioGroup) dialog.findViewById(R.id.radioSex);
                randomBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog_check=1;
                        int selectedId = radioSexGroup.getCheckedRadioButtonId();
                        // find the radiobutton by returned id
                        radioSexButton = (RadioButton) dialog.findViewById(selectedId);
                        // Any checked label other than "Male" (case ignored) goes to the female
                        // branch.
                        sex=radioSexButton.getText().toString();

                        if(!nameET.getText().toString().equals("")){
                            name_str=nameET.getText().toString();
                            // get random text here
                            if(sex.equalsIgnoreCase("Male")){
                                // nextInt(length) returns an index from 0 to length-1; for
                                // example, with 10 entries it returns 0 to 9. An empty array would
                                // make nextInt throw IllegalArgumentException.
                                count_random=new Random().nextInt(Common.maleRandom_arr.length);
                                random_text_generator=Common.maleRandom_arr[count_random];
                                // String.replace swaps every case-sensitive "Boy"; for example,
                                // "Boy eats" with the name Sam becomes "Sam eats", while a
                                // lowercase "boy" is left as it is.
                                random_text_generator=random_text_generator.replace("Boy",name_str);
                            }
                            else
                            {
                                count_random=new Random().nextInt(Common.femaleRandom_arr.length);
                                random_text_generator=Common.femaleRandom_arr[count_random];
                                random_text_generator=random_text_generator.replace("Girl",name_str);
                            }
                            // The caption has four lines: the intro with the name, the random
                            // line, the hashtag with the name, and the credit line.
                            mTV.setText("This is "+name_str+"\n"+random_text_generator+"\n"+"#be like "+name_str+"\n"+"By -'Mee-belikeme' App");
                            dialog.dismiss();

                        }
                        else {
                            nameET.setError("Enter Name");
                        }
                    }
                });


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
            public void onClick(View view) {

                if(shareshot.save(rootview.findViewById(R.id.mainLinearLL), getActivity()).toString().equalsIgnoreCase("file:///MEE")){
                    shareshot.openAlert(getActivity(),BoyFragment.this, "storage");
                }


            }
        });

        shareTV.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                uri =shareshot.Share(rootview.findViewById(R.id.mainLinearLL), getActivity());
                if(uri.toString().equalsIgnoreCase("file:///MEE"))
                {
                    shareshot.openAlert(getActivity(),BoyFragment.this, "storage");
                }
                else {
                    Intent sharingIntent = new Intent(
                            Intent.ACTION_SEND);
                    // Sends the Uri as EXTRA_STREAM with a JPEG type, and createChooser makes the
                    // system show the app picker every time instead of a default app.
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
        // Runs after onCreateView, so mTV already exists; reading the values here picks up changes
        // made while the fragment was away.
        db=new TinyDB(getActivity());
        color=db.getString("color");
        typeface=db.getString("typeface");
        // An empty stored value means no color has been chosen, so black is used; Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        if (!color.equals("")) {
            mTV.setTextColor(Color.parseColor(color));
        }
        else {
            mTV.setTextColor(Color.parseColor("#000000"));
        }
        if (!typeface.equals("")) {
            // The stored value is used as a path under the assets folder; createFromAsset fails if
            // no such font asset exists.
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
            // Sets this background for any successful result, whatever the request code.
            if (resultCode == Activity.RESULT_OK) {
                mImageView.setBackgroundResource(R.drawable.ic_tab_favourite);
            }

        // A handler is built for every result, with the mImagePair from the last showPopUp, a
        // folder name and a 200dp size, and then receives the raw request and result codes.
        ImageIntentHandler ih = new ImageIntentHandler(getActivity(), mImagePair)
                .folder("IIH Sample")
                .sizeDp(200);


            ih.handleIntent(requestCode, resultCode, data);

        }

        catch (Exception e){
            shareshot.openAlert(getActivity(),BoyFragment.this, "storage");
        }

    }



    // method opens a pop up on camera button click and get the selected choice
    public void showPopUp(final String[] values)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Each entry becomes a list item, and which is its index in values.
        builder.setItems(values, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                if (values[which].equals("camera")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file is created before launch so that EXTRA_OUTPUT can point the camera
                    // at it and the full-size photo is written there; request code 100 marks a
                    // camera result.
                    File f = ImageUtils.createImageFile(ImageUtils.getPackageName(getActivity()));

                    if (f != null&&f.exists()) {
                        mImagePair = new ImagePair(mImageView, f.getAbsolutePath());
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(f));
                        startActivityForResult(takePictureIntent, 100);
                    }
                   else {
                        // If no file could be created, no camera is launched; the camera alert and
                        // a toast ask the user to grant permissions.
                        shareshot.openAlert(getActivity(),BoyFragment.this, "camera");
                        Toast.makeText(getActivity(), "Some Error occured!Allow permissions from settings", Toast.LENGTH_LONG).show();
                    }

                }
                else {
                    // For the gallery the path is null because the picture comes back through the
                    // result Intent; request code 200 marks a gallery result.
                    mImagePair = new ImagePair(mImageView, null);
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 200);
                }

            }
        });


        // Showing Alert Dialog
        Dialog dialog= builder.show();
        // Cancelling the chooser does nothing, so mImagePair keeps whatever it held before.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
    }

}
