/*
 * Draws each quiz row with its name, a percentage coloured by status, a grade icon and a two-part
 * bar whose weights split the quiz's question count between score and the rest.
 */
package com.zaltedex.mughal_empire.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltedex.mughal_empire.R;

import java.util.ArrayList;

public class QuizListAdapter extends ArrayAdapter<QuizModel>{

    /**
     * The same list object the activity passes in, so get(position) lines up with ArrayAdapter's
     * count.
     */
    ArrayList<QuizModel> quizList = new ArrayList<QuizModel>();
	Context context;

    public QuizListAdapter(Context context, int resource, ArrayList<QuizModel> objects) {

        super(context, resource, objects);
        this.quizList = objects;
		this.context = context;

    }

    @Override
    public int getCount() {

        return super.getCount();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate the layout
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.quiz_one_row, null);

        TextView quizname = view.findViewById(R.id.quizname);
		TextView result = view.findViewById(R.id.result);

        String name = quizList.get(position).getquizname();
		int score = quizList.get(position).getquizscore();
		int quizstatus = quizList.get(position).getStatus();

        quizname.setText(name);

        ImageView marks = view.findViewById(R.id.imageView2);

		int tq = view.getResources().getInteger(
						R.integer.qucountquiz);

        // Integer percentage: 7 of 10 gives 70, and 6 of 9 gives 66.
        int e = ((score * 100) / tq);

        result.setText(e+"%");
        // A status above 0 shows green; otherwise the accent colour is used.
        if(quizstatus>0) {
			result.setTextColor(context.getResources().getColor(R.color.green));
		}else {
			result.setTextColor(context.getResources().getColor(R.color.accent));
		}
        // Questions left out of tq; with 7 of 10 the bar weights are 7 and 3.
        int remainder = tq-score;

		// Icon bands: below 60, 60 to 79, 80 to 99, and 100 or more.
		if (e < 60) {
			marks.setImageResource(R.drawable.mn);

		} else if (e >= 60 && e < 80) {
			marks.setImageResource(R.drawable.mc);

		} else if (e >= 80 && e < 100) {
			marks.setImageResource(R.drawable.mb);

		}else {
			marks.setImageResource(R.drawable.ma);

		}
		LinearLayout.LayoutParams paramsscore = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, score);
		
		LinearLayout.LayoutParams paramsremainder = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, remainder);

		LinearLayout done = view
				.findViewById(R.id.done);

		LinearLayout remain = view
				.findViewById(R.id.remain);

		// done gets the remainder weight and remain gets the score weight.
		done.setLayoutParams(paramsremainder);
		remain.setLayoutParams(paramsscore);

        return view;

    }

}
