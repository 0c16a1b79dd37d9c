/*
 * Runs a short shrinking-sprite effect: add queues a bitmap index at a position, paint draws each
 * queued bitmap inset on every side by its offset and then grows that offset by 8, and move drops
 * an entry once its offset passes half its bitmap's width. The three methods share one vector and
 * each locks it, so they can be called from different threads.
 */
package com.norvarix.ddp.fruit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

public class Bomb {

    Bitmap[] bitmap;
    int width;
    int height;
    /**
     * Every read and write goes through a synchronized block on this vector itself, so the vector
     * is also the lock.
     */
    Vector<Point> vector = new Vector<Point>();

    public Bomb(Bitmap[] bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public void add(int x, int y, int type) {
        synchronized (vector) {
            vector.addElement(new Point(x, y, type));
        }
    }

    public void move() {
        synchronized (vector) {
            for (int i = 0; i < vector.size(); i++) {
                // For a 64-pixel-wide bitmap the entry is drawn at offsets 0, 8, 16, 24 and 32,
                // and is removed here once paint has raised it to 40.
                if (vector.get(i).translating > bitmap[vector.get(i).type]
                        .getWidth() / 2) {
                    vector.remove(i);
                    // Stepping back keeps the element that shifted into slot i from being skipped.
                    i--;
                }
            }

            vector.trimToSize();
        }
    }

    public void paint(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        synchronized (vector) {
            for (int i = 0; i < vector.size(); i++) {
                canvas.drawBitmap(bitmap[vector.get(i).type], null,
                        new Rect(vector.get(i).x + vector.get(i).translating,
                                vector.get(i).y + vector.get(i).translating, 
                                vector.get(i).x + bitmap[vector.get(i).type].getWidth() - vector.get(i).translating,
                                vector.get(i).y + bitmap[vector.get(i).type].getHeight() - vector.get(i).translating), paint);
                // The offset only grows when paint runs, so the shrink speed follows the drawing
                // rate; move never changes it.
                vector.get(i).translating += 8;
            }
        }
        
        
        canvas.restore();
    }

    class Point {

        int x;
        int y;
        int type;
        int translating;

        Point(int x, int y, int type) {
            this.x = x;
            this.y = y;
            this.type = type;
        }
    }
}
