/*
 * Shows a list of avatar images in a RecyclerView and reports taps by position to an
 * AvatarSelectListener. The adapter holds the caller's list by reference, so callers add to that
 * list and then call notifyDataSetChanged. Position 0 always gets view type 0, the
 * item_first_avatar layout and a FirstViewHolder, and its image is never loaded. Every later
 * position uses item_avatar and an AvatarViewHolder, whose image is loaded through ImageLoader.
 * Both holders pass the same listener the position they hold when tapped.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsavia.kidstrivia.R;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = AvatarAdapter.class.getSimpleName();

    private Context context;
    private List<AvatarImage> avatars;
    private AvatarSelectListener listener;

    public AvatarAdapter(Context context, List<AvatarImage> avatars, AvatarSelectListener listener) {
        this.context = context;
        this.avatars = avatars;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return avatars.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first slot gets type 0; with five avatars the types are 0, 1, 1, 1, 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The first tile keeps whatever its layout shows, so the AvatarImage at index 0 is never
        // loaded into a view.
        if(position == 0) {
            // Do nothing
            return;
        }

        // The cast holds because every position above 0 has view type 1, which onCreateViewHolder
        // maps to AvatarViewHolder.
        AvatarViewHolder avatarViewHolder = (AvatarViewHolder) viewHolder;
        AvatarImage avatarImage = avatars.get(position);

        ImageLoader.with(context).load(avatarImage.getCompressedImg()).into(avatarViewHolder.avatarView);
    }




    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the layout
        if(viewType == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = layoutInflater.inflate(R.layout.item_first_avatar, parent, false);
            return new FirstViewHolder(itemView, listener);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_avatar, parent, false);

        return new AvatarViewHolder(itemView, listener);
    }


    /**
     * Holder for the fixed first tile; a tap reports the adapter position read at click time
     * rather than one stored at bind.
     */
    final class FirstViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        AvatarSelectListener listener;

        public FirstViewHolder(View itemView, AvatarSelectListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            this.listener = listener;
            avatarView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onAvatarSelected(getAdapterPosition());
        }
    }

    /**
     * Holder for every image tile; like the first tile, a tap reports the adapter position read at
     * the moment of the click.
     */
    final class AvatarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        AvatarSelectListener listener;

        public AvatarViewHolder(View itemView, AvatarSelectListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            this.listener = listener;
            avatarView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onAvatarSelected(getAdapterPosition());
        }
    }
}
