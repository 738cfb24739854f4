package com.galbefen.hd.ultis;

import android.text.Html;

import com.galbefen.hd.model.MoviesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUltis {

    /**
     * Turns a posts response into movies, read the same way as the main screen's parser. Returns
     * null when there are no posts or the text can't be parsed.
     */
    public ArrayList<MoviesModel> Convert(String json) {
        try {
            JSONArray posts = new JSONObject(json).getJSONArray("posts");
            if (posts.length() == 0) return null;
            ArrayList<MoviesModel> list = new ArrayList<>();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject jb = posts.getJSONObject(i);
                MoviesModel item = new MoviesModel();
                // A post lacking id, title, content or custom_fields leaves only those unset
                item.setId(jb.optString("id", null));
                item.setTitle(jb.optString("title", null));
                if (!jb.isNull("content")) item.setDescription(Html.fromHtml(jb.getString("content")).toString());
                JSONObject custom = jb.optJSONObject("custom_fields");
                if (custom == null) custom = new JSONObject();
                item.setBanner(field(custom, "featureds_img"));
                item.setViews(field(custom, "views"));
                item.setQuality(field(custom, "player_0_quality_player"));
                item.setPoster(field(custom, "poster_url"));
                item.setRate(field(custom, "imdbRating"));
                String embed = field(custom, "player_0_embed_player");
                if (embed != null) {
                    // The iframe's src, as the other parsers keep it
                    embed = embed.replaceAll(".*src=\"", "").replaceAll("\".*", "");
                    item.setLink("https://" + embed.replaceAll("https://", "").replaceAll("//", "") + "/");
                }
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A custom field's value, which arrives wrapped as ["..."]; null when the field is missing.
     */
    private String field(JSONObject custom, String name) {
        JSONArray value = custom.optJSONArray(name);
        return value == null ? null : value.optString(0, null);
    }
}
