/*
 * Holds one quiz row's data: display name, quiz number, score, stage, category id and status, all
 * set by the constructor, with status the only field that has a setter.
 */
package com.zaltedex.mughal_empire.quiz;

public class QuizModel {

    String  quizname;
    int quizscore, stage, quiznum;

    public String getquizname() {
        return quizname;
    }

    public int getquizscore() {
        return quizscore;
    }


    public int getStage() {
        return stage;
    }

    public int getQuiznum() {
        return quiznum;
    }

    public int getCatidnow() {
        return catidnow;
    }

    int  catidnow , status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Argument order differs from field order: name, quiz number, score, stage, category id, then
	 * status.
	 */
	public QuizModel(String quizname, int quiznum, int quizscore,int stage, int catidnow, int status) {
        super();
        this.quizscore = quizscore;
        this.quizname = quizname;
        this.quiznum = quiznum;

        this.stage = stage ;
        this.catidnow = catidnow;
        this.status = status;
    }

}
