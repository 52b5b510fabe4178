/*
 * Supports its SETISupport owner in two ways: it picks unused short names, and it refreshes each
 * directory's ResultData. updateCurrentData starts from the saved snapshot that FileAnalyzer reads
 * back. It drops directories that have no saved entry and no state or work file. It sends replaced
 * results to past data through the owner. Finally it writes the updated list back out.
 */
import java.util.Date;
import java.util.Vector;

public class SSLogic{
    SETISupport boss;
    public SSLogic(SETISupport sptr) {
        boss = sptr;
    }

    /**
     * Starts at "Seti" plus the list size and raises the number, rescanning the whole list after
     * each clash. For a two-entry list holding Seti2 and Seti3, it tries Seti2, then Seti3, and
     * returns Seti4.
     */
    public String getUniqueDirName(Vector v) {
        boolean myFlag = false;
        int val = v.size();
        String attribute = "Seti";
        while(myFlag == false) {
            myFlag = true;
            String myattribute = attribute + Integer.toString(val);
            for(int i=0; i<v.size(); i++) {
                DirData dd = (DirData)(v.elementAt(i));
                if (dd.getShortName().equals(myattribute)) {
                    val++;
                    myFlag = false;
                    break;
                }
            }
        }
        return attribute + Integer.toString(val);
    }

    /**
     * Updates the entries of v in place and removes directories marked for deletion from v.
     * Returns true when at least one saved result was added to past data during this call.
     */
    public boolean updateCurrentData(Vector v) {
        boolean ret = false;
        Vector newv = new Vector();
        FileAnalyzer.readSavedCurrentData(newv);
        Vector deletevect = new Vector();
        for(int i=0; i<v.size(); i++) {
            DirData dd = (DirData)(v.elementAt(i));
            String shortName = dd.getShortName();

            String dirName = dd.getDir();
            boolean sFlag = FileAnalyzer.checkStateFile(dirName);
            boolean wFlag = FileAnalyzer.checkWorkFile(dirName);
            ResultData rData = dd.getProg();

            // The saved entry for the same directory, matched on directory name; saved entries
            // with no directory name are skipped.
            ResultData oData = null;
            for(int j=0; j<newv.size(); j++) {
                ResultData nData = (ResultData)(newv.elementAt(j));
                if (nData.getDirName() != null) {
                    if (nData.getDirName().equals(dirName)) {
                        oData = nData;
                        break;
                    }
                }
            }

            // Such directories are only queued here and removed after the loop, so the index loop
            // over v is not disturbed.
            if ((oData == null) && !sFlag && !wFlag) {
                deletevect.addElement(dd);
                continue;
            }

            if (!sFlag && !wFlag) {
                // 運転直後でデータが取得できない場合
                if ((oData != null) && (rData == null)) {
                    // A copy of the saved result is given only to a directory that has none yet.
                    dd.setProg((ResultData)(oData.clone()));
                }
                continue;
            }

            // 有効なデータファイルが得られるとき
            // いずれかは動作中
            if (rData == null) {
                // 初期化が必要
                if (oData != null) {
                    rData = (ResultData)(oData.clone());
                } else {
                    rData = new ResultData();
                    rData.clearStateInfo();
                }
            }
            // rData, which may be a copy of the saved entry, is passed to readCurrentData in a
            // vector together with the directory, before its names and update time are set.
            Vector out = new Vector();
            out.addElement(rData);
            FileAnalyzer.readCurrentData(out, dirName);

            rData.setDirName(dirName);
            rData.setShortName(shortName);
            rData.setInfoUpdated(new Date());
            // 過去ログデータをトップに追加
            // oDataが何も無くて、rDataに先頭のデータが来るもあり
            if (oData != null) {
                if (boss.getLogDataPref()) {
                    // When the name after reading differs from the saved entry's, the saved entry
                    // goes to past data both on file and in the owner; this needs the owner's
                    // logging preference on.
                    if (!rData.getName().equals(oData.getName())) {
                        FileAnalyzer.addPastData(oData);
                        boss.addLatestPastData(oData);
                        ret = true;
                        // wuファイル削除後のデータセットのときは
                        // 前回値を消す
                        if (!FileAnalyzer.checkStateFile(dirName)) {
                            rData.clearStateInfo();
                        }
                    }
                }
            }

            // 新しい情報セット
            dd.setProg(rData);
        }
        // Runs only after the loop; the remaining list is then written out.
        for(int i=0; i<deletevect.size(); i++) {
            DirData ddd = (DirData)(deletevect.elementAt(i));
            v.removeElement(ddd);
        }

        FileAnalyzer.fileOutCurrentData(v);

        return ret;
    }

}
