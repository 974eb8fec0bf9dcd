/*
 * Collects one bookkeeping record in a dialog. The constructor inflates the form and wires the
 * three picture slots, cancel and save. Slot taps go out through the listener, and picked paths
 * come back through EventBus only between onStart and onStop. The paths wait in imgs by slot until
 * save builds the AccountModel from the trimmed text fields and those paths, stores it and posts
 * UpdateEvent before closing.
 */
package he.chu.yang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import he.chu.yang.entity.AccountModel;
import he.chu.yang.entity.UpdateEvent;
import he.chu.yang.entity.UpdateImageEvent;

import maoni.nuanmo.xinmyre.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The add dialog of the bookkeeping list: the record's fields and three picture slots. A slot tap
 * goes to the ImgListener with the slot's position (0 to 2); the picked picture comes back as an
 * UpdateImageEvent while the dialog is shown. Saving stores an AccountModel of the dialog's type
 * and posts UpdateEvent.
 */
public class DialogAdd extends Dialog {

    /** Told which picture slot was tapped. */
    public interface ImgListener {
        void onClick(int position);
    }

    /**
     * Slot ids in position order; an index into this array is the position the listener hears and
     * the event carries back.
     */
    private static final int[] SLOT_IDS = {R.id.img1, R.id.img2, R.id.img3};

    private final String type;
    /**
     * One path per slot, null until a picture is picked for it; a later pick for the same slot
     * overwrites it.
     */
    private final String[] imgs = new String[SLOT_IDS.length];
    private ImgListener mImgListener;

    public DialogAdd(Context context, String type) {
        super(context);
        this.type = type;
        setContentView(R.layout.dialog_add);
        for (int i = 0; i < SLOT_IDS.length; i++) {
            // Copied into an effectively final local so each lambda keeps its own slot number,
            // which the changing loop counter could not provide.
            int position = i;
            findViewById(SLOT_IDS[i]).setOnClickListener(v -> {
                // With no listener set, a slot tap does nothing.
                if (mImgListener != null) {
                    mImgListener.onClick(position);
                }
            });
        }
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    /**
     * Returns the dialog so the call can be chained after the constructor.
     */
    public DialogAdd setmImgListener(ImgListener listener) {
        mImgListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the dialog to the full width, with the height following its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops a second onStart from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Shows the first picked picture in the slot it was picked for. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImagePicked(UpdateImageEvent event) {
        int position = event.getPosition();
        // Ignores an empty pick and any position outside 0 to 2, so a stray event cannot index
        // past imgs.
        if (event.getPaths().isEmpty() || position < 0 || position >= SLOT_IDS.length) {
            return;
        }
        // Only the first path is used: paths [a, b] at position 1 put a into the second slot.
        imgs[position] = event.getPaths().get(0);
        Glide.with(getContext()).load(imgs[position]).placeholder(R.mipmap.ic_empty)
                .into((ImageView) findViewById(SLOT_IDS[position]));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void save() {
        // The name is the only required field, and because the text is trimmed a name of only
        // spaces counts as empty; the other fields may be saved empty.
        if (text(R.id.add_name).isEmpty()) {
            Toast.makeText(getContext(), "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        AccountModel model = new AccountModel();
        model.setType(type);
        model.setName(text(R.id.add_name));
        model.setCount(text(R.id.add_count));
        model.setTotal(text(R.id.add_total));
        model.setBuyTime(text(R.id.add_buyTime));
        model.setPassTime(text(R.id.add_passTime));
        model.setExpireTime(text(R.id.add_expireTime));
        model.setImg1(imgs[0]);
        model.setImg2(imgs[1]);
        model.setImg3(imgs[2]);
        // Stored before UpdateEvent is posted, so a subscriber that reloads on the event already
        // finds the new row.
        model.save();
        EventBus.getDefault().post(new UpdateEvent());
        dismiss();
    }
}
