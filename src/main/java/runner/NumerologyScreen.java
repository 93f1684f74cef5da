/*
 * Builds a screen of date entry cells over a list of text lines and turns the typed values into an
 * entry index. The constructor loads the lines and images, and fillCells lays out the cells.
 * computeDateNumber reads the cells by position, so it needs fillCells to run first; it sets
 * itemIndex, or sets it to -1 with a message in emptyText.
 */
package runner;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Date-of-birth screen: reads the day/month/year cells and derives a single
// digit from their sum to pick the entry to show.
public final class NumerologyScreen extends ScrollPanel {
   
   public NumerologyScreen(FortuneCanvas canvas) throws IOException {
      super(canvas);
      loader = canvas.midlet.pageLoader;
      itemList = loader.readLines("/Data/dsboingaysinh.txt");
      cells = new Vector();
      // If an image fails to load, the trace is printed and construction goes on with that field
      // left unset.
      try {
       marker = Image.createImage(canvas.imagePath + "controtren.png");
       trackTop = Image.createImage("/Image/gocxanh.png");
       altTrackTop = Image.createImage("/Image/gochong.png");
       trackBottom = Image.createImage("/Image/canhxanh.png");
       altTrackBottom = Image.createImage("/Image/canhhong.png");
      } catch (IOException e) {
       e.printStackTrace();
      }
      
   }

   /**
    * Cells sit in one row at vertical position 60. Cell i starts at x + i*(cellWidth+stride), so
    * with x=10, width 30 and stride 5 the cells start at 10, 45 and 80; only the first cell is
    * flagged first.
    */
   public final void fillCells(int count, int cellWidth, int x, int y, int stride) {
      if (cells == null) {
         cells = new Vector();
      } else {
         cells.removeAllElements();
      }
      for (int index = 0; index < count; index++) {
         boolean first = false;
         if (index == 0) {
            first = true;
         }
         cells.addElement(new DateCell(view.midlet, x + index * (cellWidth + stride), 60, cellWidth, (byte)0, first));
      }
   }

   public final void computeDateNumber(int digitMode) {
      // itemIndex starts at 0, so any failed check below that sets -1 blocks the final digit step.
      itemIndex = 0;
      int position = 0;
      // With one cell, only a month from 1 to 12 is accepted, and it is used directly as the
      // index.
      if (cells.size() == 1) {
         DateCell        cell = (DateCell)cells.firstElement();
         if (cell.inputLine != "" && (position = Integer.parseInt(cell.inputLine)) > 0 && position < 13) {
            itemIndex = (byte)position;
         } else {
            emptyText = "Tháng không hợp lệ";
            itemIndex = -1;
         }
      } else if (cells.size() == 3) {
         int     month = 0;
         int     year = 0;
         int     sum;
         DateCell        ngay = (DateCell)cells.elementAt(0);
         // A failed check does not stop the later ones, so when several fields fail, emptyText
         // keeps the message of the last one.
         if (ngay.inputLine == "" || (position = Integer.parseInt(ngay.inputLine)) < 1 || position > 31) {
            emptyText = " Ngày không hợp lệ";
            itemIndex = -1;
         }
         DateCell        thang = (DateCell)cells.elementAt(1);
         if (thang.inputLine != "") {
            if ((month = Integer.parseInt(thang.inputLine)) < 1 || month > 12) {
               emptyText = "Tháng không hợp lệ";
               itemIndex = -1;
            }
         } else {
            emptyText = "Tháng không hợp lệ";
            itemIndex = -1;
         }
         DateCell        nam = (DateCell)cells.elementAt(2);
         if (nam.inputLine != "") {
            // The year has an upper limit of 9999 but no lower limit.
            if ((year = Integer.parseInt(nam.inputLine)) > 9999) {
               emptyText = "Năm không hợp lệ";
               itemIndex = -1;
            }
         } else {
            emptyText = "Năm không hợp lệ";
            itemIndex = -1;
         }
         if (itemIndex >= 0) {
         // reduce the digit sum of the date to a single digit
         for (sum = digitSum(position + month + year); sum > 9; sum = digitSum(sum)) { }
         // mode 1 uses the following digit, wrapping 9 back to 1
         if (digitMode == 1) {
            // For example, 4 becomes 5 and 9 becomes 1, so the result stays in 1 to 9.
            if (sum < 9) {
               sum++;
            } else {
               sum = 1;
            }
         }
         itemIndex = (byte)sum;
      }
      }
   }

   public final void selectEntry(int index) {
      // Page indexes 0 to 12 all call selectByIndex, and any other page index ignores the call.
      switch (pageIndex) {
         case 0: selectByIndex(index);
         break;
         case 1: selectByIndex(index);
         break;
         case 2: selectByIndex(index);
         break;
         case 3: selectByIndex(index);
         break;
         case 4: selectByIndex(index);
         break;
         case 5: selectByIndex(index);
         break;
         case 6: selectByIndex(index);
         break;
         case 7: selectByIndex(index);
         break;
         case 8: selectByIndex(index);
         break;
         case 9: selectByIndex(index);
         break;
         case 10: selectByIndex(index);
         break;
         case 11: selectByIndex(index);
         break;
         case 12: selectByIndex(index);
         break;
      }
   }

    /**
     * Holds the DateCell objects in screen order; the three-cell case reads day, month and year at
     * positions 0, 1 and 2.
     */
    Vector cells;

}
