/*
 * Builds a banner ad and an interstitial, displays the edited image and wires the share, rate and
 * home buttons. The image path is read from the static AdsHelper.savedImagePath, so that field
 * must be set before this activity starts. Home blocks the screen with a progress dialog, starts
 * an interstitial load and relies on the listener callbacks to dismiss it and open SplashScreen.
 * Resumes feed a shared counter that AdsHelper's rate dialog reads.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import blur.util.AdsHelper;
import blur.util.StorageFiles;

import c.e.b.a.a.AdListener;
import c.e.b.a.a.AdRequest;
import c.e.b.a.a.AdSize;
import c.e.b.a.a.AdView;
import c.e.b.a.a.InterstitialAd;

import java.io.File;

/**
 * Shows the image at the path held in AdsHelper.savedImagePath, with share, rate and home buttons. On
 * create it also deletes MainActivity's working folder.
 */
public class SaveActivity extends AppCompatActivity {

    public TextView txtChooseLayout;
    public ImageView imgHome, imgShare,imgRate;
    public Typeface fontFace;
    public Uri imageUri;
    public ImageView imgEditedImage;
    public File file;
    public String filePath;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        // This request is used only for the banner; the home button builds a separate request for
        // the interstitial.
        adRequest = new AdRequest.Builder().a();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.a(getResources().getString(R.string.interstitial_save_activity));


        LinearLayout adLayout = findViewById(R.id.lay_adview);

        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(AdsHelper.nativeAdUnitId);
        adLayout.addView(adView);
        adView.a(adRequest);

        //getting the layout_choose text view and applying Boogaloo-Regular font
        txtChooseLayout = findViewById(R.id.txt_choose_layout);
        fontFace = Typeface.createFromAsset(getAssets(), "Boogaloo-Regular.ttf");
        txtChooseLayout.setTypeface(fontFace);


        //getting all buttons
        imgRate = findViewById(R.id.img_rate);
        imgHome = findViewById(R.id.img_home);
        imgShare = findViewById(R.id.img_share);


        //finding  image
        imgEditedImage =  findViewById(R.id.iv_editedImage);


        //getting saved image path
        filePath = AdsHelper.savedImagePath;


        //getting file
        file = new File(filePath);
        // Prints the resolved path to standard error for log inspection.
        System.err.println("get "+file);

        //loading photo to Image View
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = Uri.parse(file.toString());
        } else {
            imageUri = Uri.fromFile(file);
        }
        imgEditedImage.setImageURI(imageUri);


        //deleting MainActivity folder
        StorageFiles.deleteRecursive(MainActivity.appFolderPath);



        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // Sharing uses a FileProvider content URI rather than imageUri, because from API
                // 24 passing a file URI to another app throws FileUriExposedException.
                Uri screenshotUri = FileProvider.getUriForFile(SaveActivity.this, getPackageName() + ".fileprovider", file);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });

        imgRate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is not cancelable, so the screen stays blocked until a
                // listener callback below dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(SaveActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Each tap on home builds a new request and sets a new listener, so repeated taps
                // replace the earlier listener.
                interstitialAd.a_23.a(new AdRequest.Builder()
                        .a().a);

                interstitialAd.a(new AdListener() {
                    @Override
                    public void d() {
                        // The progress dialog is closed before the ad call on the next line.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        interstitialAd.a_23.b();
                    }

                    @Override
                    public void a() {
                        // This callback only navigates to SplashScreen and does not dismiss the
                        // progress dialog.
                        Intent intent = new Intent(SaveActivity.this, SplashScreen.class);
                        startActivity(intent);
                    }

                    @Override
                    public void a(int errorCode) {
                        // On this error path the progress dialog is closed and the user still
                        // reaches SplashScreen, so a failed ad load does not leave the screen
                        // blocked.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Intent intent = new Intent(SaveActivity.this, SplashScreen.class);
                        startActivity(intent);
                    }
                });

            }
        });
    }

    /**
     * Back presses are swallowed; the buttons are the way off this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs on every resume, including the return from share or rate, so resumeCount counts resumes,
     * not saves.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdsHelper.resumeCount++;
        // Called after the increment, so showRateDialog sees the updated count.
        AdsHelper.showRateDialog(this);
    }
}
