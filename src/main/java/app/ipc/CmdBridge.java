/*
 * Joins the shared LocalConnector to one CmdHandler. Requests from onRequest are processed at once
 * on the calling thread; notifications from onNotify either go to a named CmdListener or wait in a
 * CmdQueue, from which a CmdWorker thread takes them in priority order and runs the handler on a
 * single-thread executor. For queued packets whose header xs() is true, the sender's source id is
 * kept in sourceMap and the response goes back to it. setHandler must be called before traffic
 * arrives, since onRequest uses the handler unchecked.
 */
package app.ipc;

import com.skyworth.framework.skysdk.schema.SkyCmdByte;
import com.skyworth.framework.skysdk.schema.SkyCmdHeader;

import app.parcel.ParcelUtil;

import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**IPC上层
 * 	 绑定连接器，分类处理事务
 * */
public class CmdBridge implements Connector.ConnectorListener{

	public CmdHandler handler;
	public CmdQueue cmdQueue;
	/**
	 * Keyed by the packet instance itself, because CmdPacket keeps identity equality; the worker
	 * takes the entry out when it sends the response.
	 */
	public Hashtable<CmdPacket, Integer> sourceMap;
	public Hashtable<String, CmdListener> listeners;
	public Connector connector;

	public CmdBridge(int sourceid){
		connector = ConnectorFactory.create(sourceid);
		connector.setListener(this);
		cmdQueue = new CmdQueue();
		sourceMap = new Hashtable<CmdPacket,Integer>();
		listeners = new Hashtable<String,CmdListener>();
		// The worker thread starts here, and its polling loop never exits.
		startWorker();
	}

	public interface  CmdHandler{
		CmdPacket process(CmdPacket cmd);
	}

	public interface CmdListener{
		void onCommand(CmdPacket cmd);
	}

	public int getSourceId(){
		return connector.getSourceId();
	}

	public final void startWorker(){
		new CmdWorker().start();
	}

	public class CmdWorker implements Runnable{

		public Thread mThread;
		public ExecutorService service;

		public CmdWorker(){
			this.service = Executors.newSingleThreadExecutor();
			this.mThread = new Thread(this);
		}

		@Override
		public void run() {

			while(true){
				try{
					CmdPacket packet = cmdQueue.poll();
					if(packet != null){
						CmdTask task = new CmdTask(packet);
						// Waits at most five seconds; after a timeout the task keeps running on
						// the executor, the worker logs and moves on, and later tasks queue behind
						// it on the executor's single thread.
						String cmdname = service.submit(task).get(5,TimeUnit.SECONDS);
						System.out.println("process cmd =="+cmdname);
						continue;
					}
					// Sleeps 50 ms only when the queue is empty, so a busy queue is drained back
					// to back.
					Thread.sleep(50);
				}catch(InterruptedException e){
					System.out.println("skycmdhandler bad news ! cmd handler on received catch interrupt exception!");
					e.printStackTrace();
				}catch(ExecutionException e){
					System.out.println("skycmdhandler bad news ! cmd handler on received catch excution exception!");
					e.printStackTrace();
				}catch(TimeoutException e) {
					System.out.println("skycmdhandler bad news ! cmd handler on received cmd time out!");
					e.printStackTrace();
				}
			}
		}

		public void start(){
			mThread.start();
		}

		public class CmdTask implements Callable<String>{

			public CmdPacket cmd;

			public CmdTask(CmdPacket cmd){
				this.cmd = cmd;
			}
			@Override
			public String call() {
				CmdPacket response = handler.process(cmd);
				//直接传回结果的事务只返回一次，回馈到发送请求的源
				if(cmd.getHeader().xs()){
					if(response != null){
						SkyCmdHeader responseHeader = response.getHeader();
						responseHeader.ab(cmd.getHeader().ws());
						response.setHeader(responseHeader);
						deliverResponse(CmdBridge.this,sourceMap.remove(cmd), response);
					}
				}
				// The worker uses this value only for its log line.
				return cmd.getHeader().ls().toString();
			}

		}
	}

	public static void deliverResponse(CmdBridge bridge,int sourceid,CmdPacket packet){
		bridge.sendResponse(sourceid,packet);
	}

	public final void sendResponse(int sourceid,CmdPacket response){
		SkyCmdHeader responseHeader = response.getHeader();
		// Stamps this side's own source id, as a decimal string, into the header before ParcelUtil
		// serialises it.
		responseHeader.cb(connector.getSourceId()+"");
		response.setHeader(responseHeader);
		connector.send(sourceid, ParcelUtil.toBytes(responseHeader),response.getBody());
	}

	public void setHandler(CmdHandler handler){this.handler = handler;}

	@Override
	public SkyCmdByte onRequest(int sourceId,byte[] headerBuffer, byte[] bodyBuffer) {
		SkyCmdHeader header = ParcelUtil.fromBytes(headerBuffer, SkyCmdHeader.CREATOR);
		CmdPacket cmd = new CmdPacket(header, bodyBuffer);
		// Runs on the caller's thread and bypasses the queue and its priority order.
		CmdPacket response = this.handler.process(cmd);
		if(response!=null)
		{
			byte[] responseHeader = ParcelUtil.toBytes(response.getHeader());
			ByteBuffer resposeHeaderBuffer = ByteBuffer.allocate(responseHeader.length);
			resposeHeaderBuffer.put(responseHeader);
			byte[] responseBoby = response.getBody();
			if(responseBoby == null)
				responseBoby = new byte[0];
			ByteBuffer reponseBodyBuffer = ByteBuffer.allocate(responseBoby.length);
			reponseBodyBuffer.put(responseBoby);
			resposeHeaderBuffer.flip();
			reponseBodyBuffer.flip();
			return new SkyCmdByte(resposeHeaderBuffer.array(),reponseBodyBuffer.array());
		}
		// A null return makes LocalConnector.dispatchRequest answer with an empty byte array.
		return null;
	}

	@Override
	public void onNotify(int sourceid,byte[] headerBuff, byte[] bodyBuff) {
		SkyCmdHeader header = ParcelUtil.fromBytes(headerBuff, SkyCmdHeader.CREATOR);
		CmdPacket cmd;
		// Without a handler every notification is dropped, including those meant for named
		// listeners.
		if(handler!=null)
		{
			if(header.vs().length()>0)//通过本地机制定制的接口分发
			{
				String name = header.vs().toString();
				// If no listener is registered under the name from vs(), the packet is dropped.
				CmdListener listener = listeners.get(name);
				if(bodyBuff!=null&&bodyBuff.length>0)
				{
					cmd = new CmdPacket(header, bodyBuff);
				}
				else
				{
					cmd = new CmdPacket(header, null);
				}
				if(listener!=null)
				{
					listener.onCommand(cmd);
				}

			}
			else {
				if(bodyBuff!=null&&bodyBuff.length>0)
				{
					cmd = new CmdPacket(header, bodyBuff);
				}
				else
				{
					cmd = new CmdPacket(header, null);
				}
				//去掉队列中同名的旧事务
				if(header.ys())
				{
					cmdQueue.removeByName(header.ls().toString());
				}
				if(header.xs()){//直接结果在发送之前添加到源区内
					// The source is recorded before enqueueing, so the worker can never take the
					// packet before its sender is known.
					sourceMap.put(cmd, sourceid);
				}
				cmdQueue.enqueue(cmd);

			}
		}
	}
}
