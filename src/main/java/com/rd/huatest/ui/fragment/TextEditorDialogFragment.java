package com.rd.huatest.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.rd.huatest.R;
import com.rd.huatest.util.DensityUtils;

/**
 * Dialog to enter or change a text: a text field, a row of colours and a done button, which hands
 * the text and colour to the TextEditor.
 */
public class TextEditorDialogFragment extends DialogFragment {
    private static final String TAG = "TextEditorDialogFragment";
    private static final String EXTRA_INPUT_TEXT = "input_text";
    private static final String EXTRA_COLOR_CODE = "color_code";
    private static final int[] COLORS = {R.color.black, R.color.white, R.color.red,
            R.color.editor_orange, R.color.editor_yellow, R.color.green, R.color.blue,
            R.color.editor_purple};

    private EditText editText;
    private int colorCode;
    private TextEditor textEditor;

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    public static TextEditorDialogFragment show(FragmentActivity activity, String inputText, int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * An empty text in the first colour of the row.
     */
    public static TextEditorDialogFragment show(FragmentActivity activity) {
        return show(activity, "", activity.getResources().getColor(COLORS[0]));
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        this.textEditor = textEditor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_editor, container, false);
        editText = (EditText) view.findViewById(R.id.et_text_editor);
        colorCode = getArguments().getInt(EXTRA_COLOR_CODE);
        editText.setText(getArguments().getString(EXTRA_INPUT_TEXT));
        editText.setTextColor(colorCode);

        LinearLayout colors = (LinearLayout) view.findViewById(R.id.ll_text_colors);
        int size = DensityUtils.dp2px(getActivity(), 32);
        int margin = DensityUtils.dp2px(getActivity(), 6);
        for (int res : COLORS) {
            final int color = getResources().getColor(res);
            View swatch = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorCode = color;
                    editText.setTextColor(color);
                }
            });
            colors.addView(swatch);
        }

        view.findViewById(R.id.tv_text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                dismiss();
                if (!text.isEmpty()) {
                    textEditor.onDone(text, colorCode);
                }
            }
        });
        return view;
    }
}
