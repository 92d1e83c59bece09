/*
 * Builds an XML snapshot of the app's diary databases and writes it as backup.xml at the root of
 * external storage, reporting the outcome in toasts. Each database name that passes the filter
 * gets a diaryInfo element holding its name. It also gets a sibling pages element under root
 * holding pageContent entries: first the "password" record, then pages 1 through count. The XML is
 * serialised to a string, then written byte by byte.
 */
package com.nornedor.personaldiary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nornedor.diarydatabase.NoteDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressLint("DefaultLocale")
public class SaveBackup
{
	Context context;
	
	public SaveBackup(Context context)
	{
		this.context=context;
	}
	
	public void upload(View v)
	{
		//creating xml document
		DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db=dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// Lists the names of every database file owned by this app's context.
		String[] databaseList=context.databaseList();

		Document doc=db.newDocument();

		Element root=doc.createElement("root");
		doc.appendChild(root);

		
		for(int i=0;i<databaseList.length;i++)
		{
			// Skips journal files, colorofbackground.db, and any name containing "webview" or the
			// ads package name, ignoring case for those last two.
			if(!databaseList[i].contains("-journal") && !databaseList[i].contains("colorofbackground.db") && !databaseList[i].toLowerCase().contains("webview") && !databaseList[i].toLowerCase().contains("com.google.android.gms.ads"))
			{
				Element diaryInfo=doc.createElement("diaryInfo");
				root.appendChild(diaryInfo);
				Element diaryName=doc.createElement("diaryName");
				diaryName.setTextContent(databaseList[i]);
				diaryInfo.appendChild(diaryName);

				// pages is appended to root, not to diaryInfo, so a reader must pair each
				// diaryInfo with the pages element that follows it.
				Element pages=doc.createElement("pages");
				pages.setTextContent("");
				root.appendChild(pages);

				// The DAO takes the name without ".db", so "work.db" is opened as "work".
				NoteDao dao=new NoteDao(context,databaseList[i].replace(".db", ""));
				dao.open();

				// Element 1 of each show result is taken as the content. Because the password
				// comes first, the nth page is the (n+1)th pageContent.
				String[] passwordArray=dao.show("password");
				Element pagePassword=doc.createElement("pageContent");
				pagePassword.setTextContent(passwordArray[1]);
				pages.appendChild(pagePassword);

				// Pages are looked up by the keys "1" up to count(), which is re-read on each
				// pass.
				for(int j=1;j<=dao.count();j++)
				{
					String[] pagesArray=dao.show(""+j);
					Element pageContent=doc.createElement("pageContent");
					pageContent.setTextContent(pagesArray[1]);
					pages.appendChild(pageContent);
				}
				dao.close();

			}
		}


		TransformerFactory transfac=TransformerFactory.newInstance();
		Transformer trans = null;
		try {
			trans=transfac.newTransformer();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		}

		StringWriter sw=new StringWriter();
		StreamResult result=new StreamResult(sw);
		DOMSource source=new DOMSource(doc);

		try {
			trans.transform(source, result);
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		String xmlString=sw.toString();


		//created xml string

		//write the backup file to external storage

		FileOutputStream fileOutputStream=null;

		// getBytes uses the platform default charset.
		byte[] bytes=xmlString.getBytes();
		try
		{
			File sdcard=Environment.getExternalStorageDirectory();
			File backupFile=new File(sdcard,"backup.xml");
			fileOutputStream=new FileOutputStream(backupFile);
		}catch(FileNotFoundException e){
			Toast.makeText(context, "Upload Failed", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}

		boolean finish=false;

		// On an IOException the loop stops with a failure toast, and the stream is still closed
		// below.
		for(int i=0;i<bytes.length;i++)
		{
			try
			{
				fileOutputStream.write(bytes[i]);
				if(!finish && i==bytes.length-1) // only once the last byte is written
				{
					Toast.makeText(context,
							"Uploaded", 
							Toast.LENGTH_SHORT).
					show();
					finish=true;
				}
			}catch(IOException e)
			{
				Toast.makeText(context, "Upload Failed", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				break;
			}
		}
		try {
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bytes=null;

	}
}
