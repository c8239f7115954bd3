/*
 * Keeps pending CmdPackets in a linked list ordered by header priority; every method is
 * synchronized because onNotify adds while the CmdBridge worker thread polls.
 */
package app.ipc;

import java.util.Iterator;
import java.util.LinkedList;

/**事务队列
 *  按优先级存储待处理的事务*/
public class CmdQueue {
	
	public LinkedList<CmdPacket> mQueue;

	public CmdQueue(){
		mQueue = new LinkedList<CmdPacket>();
	}
	
	public synchronized void removeByName(String name){
		Iterator<CmdPacket> it = mQueue.iterator();
		while(it.hasNext()){
			CmdPacket packet = it.next();
			if(packet.getHeader().ls().equals(name))
			{
				it.remove();
			}
		}
	}

	public synchronized void enqueue(CmdPacket packet){
		boolean insert = false;
		if(mQueue.size()==0)
		{
			mQueue.add(packet);
		}
		else
		{//find the low priority element
			// A smaller priority ordinal runs first: the packet goes before the first element with
			// a larger ordinal, so equal priorities keep arrival order; e.g. ordinals 0,1,1,2 plus
			// a new 1 puts it at index 3. If ys() is true and an element reached earlier in the
			// scan has an equal ls(), that element is replaced in place instead.
			for(int i=0;i<mQueue.size();i++)
			{
				if(packet.getHeader().ys()&&packet.getHeader().ls().equals(mQueue.get(i).getHeader().ls()))
				{
					mQueue.remove(i);
					mQueue.add(i, packet);
					insert = true;
					break;
				}
				else
				{
					if(packet.getHeader().getPriority().ordinal()
							<mQueue.get(i).getHeader().getPriority().ordinal())
					{
						mQueue.add(i, packet);
						insert = true;
						break;
					}
				}
			}
			if(insert==false)//已经遍历了所有的包，还没找到，增加到结尾
			{
				mQueue.addLast(packet);
			}
		}
	}

	public synchronized CmdPacket poll(){
		return mQueue.size()>0?mQueue.poll():null;
	}
}
