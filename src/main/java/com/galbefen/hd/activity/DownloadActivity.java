/*
 * Fetches a fixed download page in the background, extracts URLs from its HTML, and wires the
 * single button to open the first matching link. onCreate binds views before starting
 * DownloadFilesTask because onPostExecute, which runs on the UI thread, sets the button listener
 * over the list returned by pullLinks. Until the task finishes, the button has no listener.
 */
package com.galbefen.hd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galbefen.hd.R;
import com.galbefen.hd.ultis.HttpUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadActivity extends AppCompatActivity {
    private LinearLayout loContent;
    private Button btn1080;
    String fullString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        initView();
        new DownloadFilesTask().execute();
    }

    private void initView() {
        loContent = findViewById(R.id.loContent);
        btn1080 = findViewById(R.id.btn1080);
    }

    private class DownloadFilesTask extends AsyncTask<String, Integer, String> {

        /**
         * Runs off the UI thread; the urls argument is ignored and the page address is fixed.
         */
        protected String doInBackground(String... urls) {
            return HttpUtils.getContents("https://downloads.example/download/pGwa1mQXVbfO8Xu/");
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * The page body goes straight to pullLinks, where Pattern.matcher would throw on a null
         * result.
         */
        protected void onPostExecute(String rs) {
            System.out.println("#rs " + rs);
            final ArrayList<String> links = pullLinks(rs);
            for (int i = 0; i < links.size(); i++) {
                System.out.println("#link " + links.get(i));
            }
            btn1080.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // nothing to open when the page held no download link
                    if (links.isEmpty()) {
                        return;
                    }
                    // Index 0 is the first qualifying link in page order.
                    String link1080 = links.get(0);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link1080));
                    startActivity(intent);
                }
            });
        }

        public ArrayList<String> pullLinks(String text) {
            ArrayList<String> links = new ArrayList<String>();
            // The final character class leaves out . , ; ! : and ?, so punctuation that ends a
            // sentence is not captured as part of a URL.
            String regex = "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
            Matcher m = Pattern.compile(regex).matcher(text);
            while (m.find()) {
                String urlStr = m.group();
                if (urlStr.startsWith("(") && urlStr.endsWith(")"))
                {
                    urlStr = urlStr.substring(1, urlStr.length() - 1);
                }
                if (urlStr.startsWith("https://downloads.example/link/")) {
                    links.add(urlStr);
                }
            }
            return links;
        }
    }
}
