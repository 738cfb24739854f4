/*
 * Shows one movie's details, received as Intent extras, and offers play, favorite and download
 * actions. onCreate binds the views, starts an ad load through LoadFanAds, fills text and Glide
 * images from the extras, and reads a per-movie favorite flag from Prefs into isadd. The click
 * listeners then share isadd, the extras and the DatabaseHelper. Play passes the link to
 * WatchActivity, favorite inserts or deletes a database row and swaps the icon, and download
 * requires the "isactive" flag set by ActiveActivity before opening a rewritten link in an
 * external viewer.
 */
package com.galbefen.hd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galbefen.hd.R;
import com.galbefen.hd.ultis.DatabaseHelper;
import com.galbefen.hd.ultis.LoadFanAds;
import com.galbefen.hd.ultis.LogX;
import com.galbefen.hd.ultis.Prefs;

import java.sql.SQLException;

public class DetailMovieActivity extends AppCompatActivity {
    private ImageView imgBanner,imgPoster, imgShadow;
    private TextView tvRate, tvLoadAds, tvView, tvQuality, tvDescription, tvTitle;
    private LinearLayout btnFavorite, btnDownload;
    private ImageView imgAdd;
    private Button btnPlay;
    private DatabaseHelper helper;
    /**
     * The defaults for rate and quality are overwritten in onCreate by getStringExtra, which
     * yields null when an extra is absent.
     */
    String id, title, description, poster, banner, rate = "8.0", link, quality = "HD", views;
    /**
     * Tracks whether this movie is currently a favorite, matches the icon shown, and decides
     * insert or delete on the next favorite tap.
     */
    private boolean isadd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_movie);
        initView();
        helper = new DatabaseHelper(getApplicationContext());
        // The loading label is hidden when the ad fails or is closed; onSuccess leaves it visible.
        new LoadFanAds().onLoad(getApplicationContext(), new LoadFanAds.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                tvLoadAds.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                tvLoadAds.setVisibility(View.GONE);
            }
        });
        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        // This needs the title extra, because replaceAll on a null title throws. It turns the
        // numeric HTML entity for a right single quote into a plain apostrophe.
        title = title.replaceAll("&#8217;", "'");
        description = intent.getStringExtra("description");
        poster = intent.getStringExtra("poster");
        banner = intent.getStringExtra("banner");
        views = intent.getStringExtra("views");
        rate = intent.getStringExtra("rate");
        quality = intent.getStringExtra("quality");
        tvDescription.setText(description);
        tvTitle.setText(title);
        tvRate.setText(rate);
        // The views label is a fixed string, and the views extra read above is not displayed.
        tvView.setText("1M+");
        tvQuality.setText(quality);
        Glide.with(getApplicationContext()).load(poster).into(imgPoster);
        Glide.with(getApplicationContext()).load(banner).into(imgBanner);
        Glide.with(getApplicationContext()).load(R.drawable.ic_bg_shadow).into(imgShadow);
        Prefs p = new Prefs(getApplicationContext());
        // The key is the fixed prefix joined with the movie id, so id 42 reads add_faovrite42. The
        // favorite listener below changes only the database and isadd, not this key.
        isadd = p.getBoolean("add_faovrite" + id, false);
        if (isadd) {
            imgAdd.setImageResource(R.drawable.ic_favorite_w);
        } else {
            imgAdd.setImageResource(R.drawable.ic_rate);
        }
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LogX(getApplicationContext()).NewEvent("Watch movies");
                Intent intent = new Intent(getApplicationContext(), WatchActivity.class);
                intent.putExtra("link", link);
                startActivity(intent);
                // Finishing here removes the detail screen, so going back from the player skips
                // it.
                finish();
            }
        });
        tvLoadAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // openDataBase runs on every tap, and close is reached only when no
                    // SQLException is thrown in either branch.
                    helper.openDataBase();
                    if (!isadd) {
                        helper.insertFavorite(getApplicationContext(), id, title, description, banner, poster, link, rate, quality);
                        imgAdd.setImageResource(R.drawable.ic_favorite_w);
                        isadd = true;
                        helper.close();
                    } else {
                        imgAdd.setImageResource(R.drawable.ic_rate);
                        helper.DeleteFavorite(getApplicationContext(), id);
                        isadd = false;
                        helper.close();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Prefs p = new Prefs(getApplicationContext());
                // Download requires activation. Without it the user is sent to ActiveActivity, and
                // this screen stays on the back stack.
                if (!p.getBoolean("isactive", false)) {
                    Toast.makeText(DetailMovieActivity.this, "You need Active !", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), ActiveActivity.class);
                    startActivity(intent);
                } else {
                    // A new ad load starts on each tap. The download opens only from onFail or
                    // onClose, so after a successful load it waits until the ad is closed.
                    LoadFanAds loadFanAds = new LoadFanAds();
                    loadFanAds.onLoad(getApplicationContext(), new LoadFanAds.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {
                            LogX logX = new LogX(getApplicationContext());
                            logX.NewEvent("Download movies");
                            // Every "video" substring is replaced, so a link ending in /video/123
                            // becomes /download/123.
                            String download = link.replace("video", "download");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(download));
                            startActivity(intent);
                        }

                        @Override
                        public void onClose() {
                            LogX logX = new LogX(getApplicationContext());
                            logX.NewEvent("Download movies");
                            String download = link.replace("video", "download");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(download));
                            startActivity(intent);
                        }
                    });

                }

            }
        });
    }

    /**
     * Must run before onCreate touches any view field, since all of them start null.
     */
    private void initView() {
        imgBanner = findViewById(R.id.imgBanner);
        btnPlay = findViewById(R.id.btnPlay);
        imgPoster = findViewById(R.id.imgPoster);
        tvDescription = findViewById(R.id.tvDescription);
        tvTitle = findViewById(R.id.tvTitle);
        btnDownload = findViewById(R.id.btnDownload);
        tvLoadAds = findViewById(R.id.tvLoadAds);
        tvQuality = findViewById(R.id.tvQuality);
        tvRate = findViewById(R.id.tvRate);
        tvView = findViewById(R.id.tvView);
        btnFavorite = findViewById(R.id.btnFavorite);
        imgAdd = findViewById(R.id.imgAdd);
        imgShadow = findViewById(R.id.imgShadow);
    }
}
