/*
 * Shows a ranked score list in a RecyclerView. Each row gets a 1-based rank taken from its
 * position, the score value, the user name, and a profile thumbnail loaded through ImageLoader.
 * Rank comes only from list order, so the order of the caller's list is the ranking shown.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavia.kidstrivia.R;

import java.util.List;
import java.util.Locale;

public final class ScoreAdapter extends RecyclerView.Adapter {


    /**
     * Held by reference, not copied, so the rows reflect the caller's list.
     */
    private List<Score> scores;
    private Context context;



    public ScoreAdapter(List<Score> scores, Context context) {
        this.scores = scores;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ScoreViewHolder scoreViewHolder = (ScoreViewHolder) holder;
        Score score = scores.get(position);
        // The rank is position + 1, so position 0 shows "1". Locale.ENGLISH keeps ASCII digits
        // whatever the device locale.
        scoreViewHolder.rankText.setText(String.format(Locale.ENGLISH, "%d", (position + 1)));
        // A missing score shows an empty field.
        scoreViewHolder.scoreText.setText(String.format(Locale.ENGLISH, "%s", score.getScore() == null ? "" : score.getScore().toString()));
        scoreViewHolder.userNameText.setText(score.getUserName());

        // A fresh load into profileImage is started on every bind, so a recycled row is pointed at
        // the new user's thumbnail.
        ImageLoader.with(context)
                .load(score.getThumbnailImg())
                .applyOptions()
                .into(scoreViewHolder.profileImage);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score, parent, false);

        return new ScoreViewHolder(rootView);
    }

    /**
     * A static holder that looks up the four row views once, so that each bind only sets their
     * content.
     */
    static final class ScoreViewHolder extends RecyclerView.ViewHolder {

        private TextView rankText;
        private ImageView profileImage;
        private TextView userNameText;
        private TextView scoreText;

        ScoreViewHolder(View view) {
            super(view);
            rankText=(TextView) view.findViewById(R.id.rank);
            profileImage=(ImageView) view.findViewById(R.id.profile_image);
            userNameText=(TextView) view.findViewById(R.id.userName);
            scoreText=(TextView) view.findViewById(R.id.score);
        }
    }
}
