/*
 * Shows one swipeable quiz card. onResolved fills the bound views from a Question and registers
 * this object as the click listener; onClick grades the first option tapped. Image questions show
 * up to four thumbnails and text questions up to four options, and both sets map to answer numbers
 * "1" to "4", which are compared with the question's true answer. After an answer the options stop
 * responding: the wrong choice turns red, every view of the true answer turns green, and the
 * listener hears only about correct answers. Clicks count only while this card is first among the
 * swipe view's resolvers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.talsavia.kidstrivia.R;
import com.talsavia.kidstrivia.ui.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Layout(R.layout.card_question)
public class QuestionCard implements View.OnClickListener {

    private static final String TAG = QuestionCard.class.getSimpleName();
    @ViewId(R.id.rootView)
    ViewGroup rootView;
    @ViewId(R.id.img_bottom_container)
    ViewGroup imgBottomContainer;
    @ViewId(R.id.image_container)
    ViewGroup imageContainer;
    @ViewId(R.id.text_container)
    ViewGroup textContainer;
    @ViewId(R.id.btn_next)
    ViewGroup btnNext;
    @ViewId(R.id.question_text)
    private TextView questionText;
    @ViewId(R.id.img_question)
    private ImageView questionImage;
    @ViewId(R.id.image)
    private ImageView thumbnail1;
    @ViewId(R.id.image1)
    private ImageView thumbnail2;
    @ViewId(R.id.image2)
    private ImageView thumbnail3;
    @ViewId(R.id.image3)
    private ImageView thumbnail4;

    @ViewId(R.id.text_op1)
    private TextView textOp1;
    @ViewId(R.id.text_op2)
    private TextView textOp2;
    @ViewId(R.id.text_op3)
    private TextView textOp3;
    @ViewId(R.id.text_op4)
    private TextView textOp4;
    @ViewId(R.id.op3_4_container)
    private ViewGroup op34Container;
    private Context context;
    /**
     * Holds the eight option views so onClick can detach them after the first answer; btnNext is
     * not included and stays clickable.
     */
    private List<View> optionViews = new ArrayList<>();

    private AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> answerIds = new HashMap<>();
    private SwipePlaceHolderView swipeView;
    private AnswerListener listener;
    private Question question;

    private QuestionCard() {
    }

    public QuestionCard(Context context, Question question, SwipePlaceHolderView swipeView,
            AnswerListener listener) {
        this.context = context;
        this.question = question;
        this.swipeView = swipeView;
        this.listener = listener;

    }

    @OnResolved
    private void onResolved() {
        // Without a question nothing is filled and no listener is set, so the card ignores taps.
        if (question == null) {
            return;
        }
        optionViews.add(thumbnail1);
        optionViews.add(thumbnail2);
        optionViews.add(thumbnail3);
        optionViews.add(thumbnail4);
        optionViews.add(textOp1);
        optionViews.add(textOp2);
        optionViews.add(textOp3);
        optionViews.add(textOp4);
        answerIds.put(R.id.text_op1, "1");
        answerIds.put(R.id.text_op2, "2");
        answerIds.put(R.id.text_op3, "3");
        answerIds.put(R.id.text_op4, "4");
        answerIds.put(R.id.image, "1");
        answerIds.put(R.id.image1, "2");
        answerIds.put(R.id.image2, "3");
        answerIds.put(R.id.image3, "4");

        final int qType = question.getQuestionType();
        switch (qType) {
            case 6:
                textOp3.setVisibility(View.GONE);
                textOp4.setVisibility(View.GONE);
                break;
            case 9:
                questionImage.setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(question.getThumbnailImg()).into(questionImage);
                break;
            default:
        }
        // This runs after the switch and loads into the same view, so a non-empty compressed image
        // replaces the type-9 thumbnail. getCompressedImg must not return null.
        if (!question.getCompressedImg().isEmpty()) {
            questionImage.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(question.getCompressedImg())
                    .into(questionImage);
        }
        // Joins the two text parts with a newline; a null part is printed as "null".
        final String questionStr = String
                .format(Locale.ENGLISH, "%s\n%s", question.getQuestionText1(),
                        question.getQuestionText2());
        questionText.setText(questionStr);

        if (question.getIsImage() == 1) {
            imageContainer.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.GONE);
            final ImageView[] thumbnails = {thumbnail1, thumbnail2, thumbnail3, thumbnail4};
            final List<ImageInfo> imageList = question.getImageList();
            // Thumbnails are filled in list order, so the list may hold at most four entries; a
            // shorter list leaves the later slots without an image.
            for (int i = 0; i < imageList.size(); i++) {
                final ImageInfo imageInfo = imageList.get(i);
                ImageLoader.with(context).load(imageInfo.getThumbnailImg())
                        .into(thumbnails[i]);
            }
            // For example, a list of two images hides the bottom row along with thumbnails 3 and
            // 4.
            if (imageList.size() <= 2) {
                imgBottomContainer.setVisibility(View.GONE);
                thumbnail3.setVisibility(View.GONE);
                thumbnail4.setVisibility(View.GONE);
            }
        } else {
            imageContainer.setVisibility(View.GONE);
            textContainer.setVisibility(View.VISIBLE);
            final TextView[] options = {textOp1, textOp2, textOp3, textOp4};
            final String[] optionStrs = {question.getOption1(), question.getOption2(),
                    question.getOption3(),
                    question.getOption4()};
            // If either the third or the fourth option is missing, the row holding both is hidden.
            // For example, options A, B and C with an empty fourth show only A and B.
            if (question.getOption3() == null || question.getOption3().isEmpty() ||
                    question.getOption4() == null || question.getOption4().isEmpty()) {
                op34Container.setVisibility(View.GONE);
            }
            textOp1.setText(question.getOption1());
            textOp2.setText(question.getOption2());
            textOp3.setText(question.getOption3());
            textOp4.setText(question.getOption4());

        }
        // Listeners go on all eight option views, including hidden ones, and on the next button.
        textOp1.setOnClickListener(this);
        textOp2.setOnClickListener(this);
        textOp3.setOnClickListener(this);
        textOp4.setOnClickListener(this);
        thumbnail1.setOnClickListener(this);
        thumbnail2.setOnClickListener(this);
        thumbnail3.setOnClickListener(this);
        thumbnail4.setOnClickListener(this);
        btnNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // only the top card of the stack reacts to clicks
        final boolean idle = swipeView.getAllResolvers().indexOf(this) == 0;
        // A card that is not first, or not in the list at all (index -1), ignores the tap.
        if (!idle) {
            return;
        }
        if (v.getId() == R.id.btn_next) {
            swipeView.a();
        } else {
            // Listeners are detached before grading so the card accepts only one answer; the next
            // button keeps its listener.
            for (final View view : optionViews) {
                view.setOnClickListener(null);
            }
            if (swipeView != null) {
                btnNext.setVisibility(View.VISIBLE);
                final int id = v.getId();
                final String trueAnswer = question.getTrueAnswer();
                // A tap on R.id.image2 maps to "3" and is correct when getTrueAnswer() returns
                // "3". Views missing from answerIds count as wrong.
                final boolean correct = answerIds.containsKey(id) && answerIds.get(id)
                        .equals(trueAnswer);
                if (correct) {
                    listener.onCorrectAnswer();
                } else {
                    // A wrong text option turns its parent's background red; a wrong image gets a
                    // red 5 dp border instead.
                    final View view = rootView.findViewById(id);
                    if (view != null && view instanceof TextView) {
                        final ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.setBackgroundResource(R.drawable.btn_red);
                        }
                    } else if (view != null && view instanceof SelectableRoundedImageView) {
                        final int color = context.getResources().getColor(R.color.red);
                        final SelectableRoundedImageView imageView = (SelectableRoundedImageView) view;
                        imageView.setBorderColor(color);
                        imageView.setBorderWidthDP(5);
                    }
                }

                Log.i(TAG, "[showTrueAnswer] " + question.getCompressedImg());
                // Marks every view carrying the true answer number, text and image alike, so its
                // counterpart in the hidden container is coloured too.
                for (final Integer viewId : answerIds.keySet()) {
                    final String answerId = answerIds.get(viewId);
                    if (answerId.equals(trueAnswer)) {
                        final View view1 = rootView.findViewById(viewId);
                        if (view1 instanceof TextView) {
                            final ViewGroup parent = (ViewGroup) view1.getParent();
                            if (parent != null) {
                                parent.setBackgroundResource(R.drawable.btn_green);
                            }
                        } else if (view1 instanceof SelectableRoundedImageView) {
                            final int color = context.getResources().getColor(R.color.green);
                            final SelectableRoundedImageView imageView = (SelectableRoundedImageView) view1;
                            imageView.setBorderColor(color);
                            imageView.setBorderWidthDP(5);
                        }
                    }
                }
            }
        }
    }
}
