/*
 * Collects the image strings of the selected claim's items into Pending1FragmentAdapter's shared
 * claimImagesList. Each string is then decoded into a bitmap in its own ImageView, stacked in a
 * layout. The claim is picked by the static finalPosition, which must be set before this screen
 * starts. A claim with no images gets a dialog instead.
 */
package com.quareto.lastmile.pending;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;

/**
 * Shows the images attached to the items of the claim in the row whose attachment button was
 * tapped (Pending1FragmentAdapter.finalPosition). The app sends them as Base64 PNG text.
 */
public class ViewAttachments extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_attachments);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attachments");

        // An index outside the pending list throws here.
        PendingBean claim = Home.myPendingApporvalList.get(Pending1FragmentAdapter.finalPosition);
        // Cleared first, or images of a previously opened claim would show again.
        Pending1FragmentAdapter.claimImagesList.clear();
        for (PendingBean item : claim.claimItemList) {
            // Null or empty strings are skipped. A claim of three items with one image gives one
            // view.
            if (item.getImage_url() != null && !item.getImage_url().equals("")) {
                Pending1FragmentAdapter.claimImagesList.add(new PendingBean(item.getImage_url()));
            }
        }
        LinearLayout attachments = (LinearLayout) findViewById(R.id.attachmentsLayoutId);
        for (PendingBean image : Pending1FragmentAdapter.claimImagesList) {
            byte[] png = Base64.decode(image.getImage(), Base64.DEFAULT);
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // Padding is in pixels, not dp.
            imageView.setPadding(0, 8, 0, 8);
            // decodeByteArray returns null for bytes that are not an image, which leaves that view
            // blank.
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
            attachments.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Checked after the loop, so the dialog shows only when no item carried an image.
        if (Pending1FragmentAdapter.claimImagesList.isEmpty()) {
            CommonFunction.commonDialog(this, "No Attachment Found !");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen like back.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
