/*
 * Lists the files in a folder named after the app on external storage as a vertical list of
 * thumbnails, each row offering delete, share and a tap-to-preview popup. onCreate scans the
 * folder through getCreatedImages and either attaches an ImageAdapter or shows the empty-text
 * view. The holder's click handlers look up their item by the holder's current adapter position,
 * and deleting removes both the file and the list entry, switching back to the empty view once
 * none remain. A row tap goes through openImagePreview to showImagePopup, which keeps the open
 * dialog in the dialog field.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.BackClickListener;
import app.blur.camera.photo.editor.ui.core.model.CreationItem;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MYCREATION_Activity extends AppCompatActivity {

    public ImageView backButton;
    public Dialog dialog = null;
    public TextView emptyText;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);

        // Each call to getCreatedImages rereads the folder, so this logged count and the two scans
        // below are separate listings that can differ if files change in between.
        Log.i("LLLLLL", ""+getCreatedImages().size());
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new BackClickListener(this));

        emptyText = (TextView) findViewById(R.id.txt_no_image);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_my_creation);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // A missing or empty folder takes the else branch, and only the non-empty branch attaches
        // an adapter, so the list then has none.
        if (getCreatedImages().size() != 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter receives its own freshly built list, which the delete handler later
            // changes in place.
            recyclerView.setAdapter(new ImageAdapter(this, getCreatedImages()));
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


    }

    /**
     * Builds one CreationItem per folder entry, setting only its path, in the order listFiles
     * returns. No check is made whether an entry is a file, so subfolders are listed too. The
     * result is an empty list, never null, when the folder is absent or listFiles yields null or
     * no entries; a folder with 3 entries gives a list of size 3.
     */
    public final List<CreationItem> getCreatedImages() {
        List<CreationItem> myCreations = new ArrayList<>();
        // The folder path is the external storage root plus "/" plus the app_name string.
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    CreationItem myCreation = new CreationItem();
                    myCreation.path = files[i].getPath();
                    myCreations.add(myCreation);
                }
            }
        }
        return myCreations;
    }

    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder casts the holder back to ImageViewHolder;
     * the cast holds because onCreateViewHolder only ever returns that type.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public List<CreationItem> items;
        public Context context;

        public ImageAdapter(Context context, List<CreationItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_creation_content, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the thumbnail is bound per position; the share and delete views need no binding
            // because their listeners read the position at click time.
            Glide.with(this.context).load(this.items.get(position).path).into(((ImageViewHolder) holder).thumbnail);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public LinearLayout deleteLayout;
            public LinearLayout shareLayout;

            /**
             * Listeners are set once per holder, not on each bind, and call getAdapterPosition
             * when clicked, so a recycled holder acts on whichever item it shows at that moment.
             */
            public ImageViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = (ImageView) itemView.findViewById(R.id.img_U_img);
                this.shareLayout = (LinearLayout) itemView.findViewById(R.id.linear_share);
                this.deleteLayout = (LinearLayout) itemView.findViewById(R.id.linear_delete);
                this.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ImageAdapter.this.context);
                        builder.setTitle("Delete!");
                        builder.setIcon(R.drawable.ic_delete_my_creation);

                        builder.setMessage("Are you sure you want to delete?");
                        // With cancel disabled, back or an outside tap does not close the dialog;
                        // only Yes or No do.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The list entry is removed only when File.delete returns true; a
                                // failed delete leaves the file and the list as they were and
                                // shows the error toast instead.
                                if (new File(ImageAdapter.this.items.get(ImageViewHolder.this.getAdapterPosition()).path).delete()) {
                                    ImageAdapter.this.items.remove(ImageAdapter.this.items.get(ImageViewHolder.this.getAdapterPosition()));
                                    Toast.makeText(MYCREATION_Activity.this, "Image Deleted", Toast.LENGTH_SHORT).show();
                                    // notify the adapter's observers that the data changed
                                    ImageAdapter.this.notifyDataSetChanged();
                                    // Removing the last item switches to the same empty state
                                    // onCreate uses when there are no files.
                                    if(ImageAdapter.this.items.size()==0){
                                        MYCREATION_Activity.this.emptyText.setVisibility(View.VISIBLE);
                                        MYCREATION_Activity.this.recyclerView.setVisibility(View.GONE);
                                    }
                                } else {
                                    Toast.makeText(MYCREATION_Activity.this, "Error in Deleting Image.", Toast.LENGTH_SHORT).show();
                                }
                                // Both the success and failure paths end by dismissing the dialog.
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    }
                });
                this.shareLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The authority is the package name plus ".fileprovider" and has to match
                        // a provider declared for the app; FileProvider throws
                        // IllegalArgumentException if the file is outside the paths that provider
                        // exposes.
                        Uri uri = FileProvider.getUriForFile(ImageAdapter.this.context, MYCREATION_Activity.this.getPackageName() + ".fileprovider", new File(ImageAdapter.this.items.get(ImageViewHolder.this.getAdapterPosition()).path));
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        MYCREATION_Activity.this.startActivity(Intent.createChooser(share, "Share Image Using"));
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MYCREATION_Activity.openImagePreview(MYCREATION_Activity.this, ImageAdapter.this.items.get(ImageViewHolder.this.getAdapterPosition()).path);
                    }
                });
            }
        }
    }

    /**
     * Static bridge that only forwards to the instance method on the given activity.
     */
    public static void openImagePreview(MYCREATION_Activity activity, String path) {
        activity.showImagePopup(path);
    }

    /**
     * Each call builds a new Dialog and overwrites the dialog field; the click listener below
     * dismisses whatever that field holds at click time.
     */
    public final void showImagePopup(String path) {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCancelable(true);
        this.dialog.setContentView(R.layout.popup_full_image);
        // A transparent window, so only the layout's own background shows.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.show();
        // Set after show(): full width and height wrapped to content.
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout popupLayout = (RelativeLayout) this.dialog.findViewById(R.id.relative_select_image);
        ImageView fullImage = (ImageView) this.dialog.findViewById(R.id.img_full_image);
        Glide.with(this).load(path).into(fullImage);
        // Tapping the popup's root layout closes it, alongside back, which works because the
        // dialog is cancelable.
        popupLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Finishes directly instead of going through the default back handling.
     */
    @Override
    public void onBackPressed() {
       finish();
    }
}
