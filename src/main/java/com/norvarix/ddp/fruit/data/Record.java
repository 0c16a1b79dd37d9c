package com.norvarix.ddp.fruit.data;

import com.norvarix.ddp.fruit.Logg;

/**
 * One saved game: the row id, the local date and time it was saved, the level and the score.
 */
public class Record {
	private int id;
	private String date;
	private int level;
	private int score;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void print() {
		Logg.d("record " + id + ": " + date + " level " + level + " score " + score);
	}
}
