/*
 * Uploads a file to the device over TCP in acknowledged chunks. run connects to the device update
 * address, then starts a reader thread and a sender thread that share the socket streams, the
 * packet list and the current index. The sender splits the file into packets and writes a request
 * carrying the file length. The reader answers each device message by writing the packet at the
 * current index, moving forward on success and back on error. Once the index passes the last
 * packet, the handler is told of success, the file is deleted and the connection is shut down.
 */
package com.solrinix.ec.business;

import android.os.Handler;

import com.solrinix.ec.wifi.WifiConst;
import com.solrinix.ec.wifi.message.TcpRequestUpdateReq;
import com.solrinix.ec.wifi.message.TcpSendUpdateFileReq;
import com.solrinix.ec.wifi.message.TcpSendUpdateFileRsp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are never reset, and a Thread starts only once, so each instance drives a single
 * transfer.
 */
public class SendUpdateFileProcessor extends Thread {
    private static String TAG = SendUpdateFileProcessor.class.getSimpleName();
    private Socket mSocket;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    private InetSocketAddress socketAddr;
    private Handler mHandler;
    private String mUpdateSendFilePath;

    /**
     * Filled by SendThread and read by ReadThread without locking; the list is complete before the
     * request goes out, and the device replies only after that request.
     */
    private List<TcpSendUpdateFileReq> packetList = new ArrayList<>();
    /**
     * Index of the next packet to write; once it equals packetList.size(), every packet has been
     * acknowledged.
     */
    private int currIndex = 0;
    private TcpRequestUpdateReq requestUpdateReq;
    private boolean isRunning;
    private long startTime;

    public SendUpdateFileProcessor(Handler handler, String updateSendFilePath) {
        super();
        mHandler = handler;
        this.mUpdateSendFilePath = updateSendFilePath;
    }

    @Override
    public void run() {
        mSocket = new Socket();
        try {
            // Reads block for at most 40 seconds; a timeout throws in ReadThread, which then shuts
            // everything down.
            mSocket.setSoTimeout(40*1000);
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        socketAddr = new InetSocketAddress(WifiConst.DEVICE_IP, WifiConst.DEVICE_UPDATE_PORT);
        try {
            mSocket.connect(socketAddr);
            // The worker threads start only after a successful connect; a failed connect goes
            // straight to shutdown, and the handler gets no message.
            if (mSocket.isConnected()) {
                mOutputStream = new BufferedOutputStream(mSocket.getOutputStream());
                mInputStream = new BufferedInputStream(mSocket.getInputStream());
                isRunning = true;
                ReadThread readThread = new ReadThread();
                readThread.start();
                SendThread sendThread = new SendThread();
                sendThread.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            shutdown();
        }
    }

    /**
     * Can be called from any of the three threads; clearing isRunning and closing the socket end
     * the read loop. Each close error is ignored so the remaining closes still run.
     */
    public void shutdown() {
        isRunning = false;
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
        }
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (IOException e) {
        }
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
        } catch (IOException e) {
        }
    }

    private class SendThread extends Thread {

        @Override
        public void run() {
            startTime = System.currentTimeMillis();
            File file = new File(mUpdateSendFilePath);
            requestUpdateReq = new TcpRequestUpdateReq((int)file.length());
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                int buf_size = 1024;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[buf_size];
                int len = 0;
                int haveRead = 0;
                // Bytes pile up in bos until at least 1024 are held, then become one packet, so
                // every packet but the last has at least 1024 bytes. A 2500-byte file read in full
                // 1024-byte reads gives packets of 1024, 1024 and 452 bytes.
                while (-1 != (len = in.read(buffer, 0, buf_size))) {
                    haveRead += len;
                    bos.write(buffer, 0, len);
                    if (haveRead >= buf_size) {
                        TcpSendUpdateFileReq req1 = new TcpSendUpdateFileReq(bos.toByteArray(), false);
                        packetList.add(req1);
                        haveRead = 0;
                        bos.reset();
                        continue;
                    }
                }
                // Leftover bytes below 1024 form the final packet, already flagged as the end.
                if (haveRead > 0) {
                    TcpSendUpdateFileReq req1 = new TcpSendUpdateFileReq(bos.toByteArray(), true);
                    packetList.add(req1);
                }
                // When the file size is an exact multiple of 1024 there is no leftover, so the
                // last full packet is flagged here instead; an empty file gives no packets at all.
                if (!packetList.isEmpty()) {
                    packetList.get(packetList.size() - 1).setIsEnd(true);
                }
                // Written only after every packet is built, so the replies it triggers find the
                // list complete.
                mOutputStream.write(requestUpdateReq.toBytes());
                mOutputStream.flush();
            } catch (FileNotFoundException e) {
                shutdown();
            } catch (IOException e) {
                shutdown();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            byte[] buffer = new byte[512];
            try {
                // One message is the 14-byte header, the data whose length is the short at offset 12
                // and a 2-byte checksum. The peer closing the connection ends the loop.
                DataInputStream in = new DataInputStream(mInputStream);
                while (isRunning) {
                    in.readFully(buffer, 0, 14);
                    // The length is read unsigned; the 512-byte buffer fits a message only when
                    // that length is at most 496.
                    in.readFully(buffer, 14, (ByteBuffer.wrap(buffer).getShort(12) & 0xFFFF) + 2);
                    ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                    // The message type is the big-endian int at offset 7; the position goes back
                    // to 0 so the response parser reads from the start.
                    byteBuffer.position(7);
                    int packetType = byteBuffer.getInt();
                    byteBuffer.position(0);
                    switch (packetType) {
                        // Type 256 writes the packet at the current index without moving the
                        // index.
                        case 256:
                            sendPacket();
                            break;
                        case 512:
                            TcpSendUpdateFileRsp rsp1 = new TcpSendUpdateFileRsp(byteBuffer);
                            if (rsp1 != null) {
                                // Success moves to the next packet. Error steps back one, never
                                // below 0, so at index 3 packet 2 is written again. Any other
                                // reply writes nothing.
                                if (rsp1.isSuccess()) {
                                    currIndex++;
                                    sendPacket();
                                } else if (rsp1.isError()) {
                                    currIndex--;
                                    if (currIndex < 0) {
                                        currIndex = 0;
                                    }
                                    sendPacket();
                                }
                            }
                            break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                shutdown();
            }
        }
    }

    private void sendPacket() {
        try {
            // Reached once the last packet is acknowledged; with an empty list, the first send
            // already lands here.
            if (currIndex >= packetList.size()) {
                mHandler.sendEmptyMessage(ProcessorManager.PROCESS_STATE_SEND_UPDATE_FILE_SUCCESS);
                File file = new File(mUpdateSendFilePath);
                if (file.exists()) {
                    file.delete();
                }
                shutdown();
            } else {
                TcpSendUpdateFileReq req = packetList.get(currIndex);
                mOutputStream.write(req.toBytes());
                mOutputStream.flush();
            }
        } catch (IOException e) {
            // A failed write is only logged; the reader keeps waiting until its read timeout ends
            // the transfer.
            e.printStackTrace();
        }
    }
}
